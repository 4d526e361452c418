package zallatro.maker.sticker.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import zallatro.maker.sticker.R;

import app.sticker.model.AdConfig;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.drawee.b.a.e_2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.soloader.m.c_2;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import e.c.b.e.a_2;
import e.c.e.e.i;
import e.c.e.e.l;
import e.c.e.e.m;
import e.c.e.q.b_2;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

/**
 * Sets up the ad SDK, the pack storage root, the image pipeline and the ads flag before any
 * activity runs.
 */
public class StickerApplication extends Application {

    public static String appDir;

    /**
     * Application.onCreate must run first, and callSuperOnCreate is the only way this static
     * method can reach it.
     */
    public static void initApp(StickerApplication application) {
        application.callSuperOnCreate();
        AppLovinSdk.getInstance(application).setMediationProvider("max");
        AppLovinSdk.initializeSdk(application, new SdkInitListener(application));
        // PreviewActivity uses this as the root for every pack folder. It sits under the cache
        // dir, which the system may clear; without shared storage, the internal cache dir.
        File cacheDir = application.getExternalCacheDir();
        appDir = (cacheDir != null ? cacheDir : application.getCacheDir()).getPath() + "/" + application.getResources().getString(R.string.app_name);
        File file = new File(appDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Fresco image pipeline initialization
        b_2.b();
        // A second initialization only logs this warning and carries on.
        if (com.facebook.drawee.b.a.b_2.b) {
            a_2.k(com.facebook.drawee.b.a.b_2.class,
                    "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
        } else {
            com.facebook.drawee.b.a.b_2.b = true;
        }
        m.a = true;
        if (!com.facebook.soloader.m.a_2.b()) {
            b_2.b();
            nativeInit: {
                try {
                    c_2 fallbackLoader;
                    try {
                        // The class is looked up by name, so if it is absent or its init call
                        // fails, the fallback path runs instead of crashing.
                        Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer")
                                .getMethod("init", Context.class).invoke(null, application);
                        break nativeInit;
                    } catch (ClassNotFoundException e) {
                        fallbackLoader = new c_2();
                    } catch (IllegalAccessException e) {
                        fallbackLoader = new c_2();
                    } catch (InvocationTargetException e) {
                        fallbackLoader = new c_2();
                    } catch (NoSuchMethodException e) {
                        fallbackLoader = new c_2();
                    }
                    com.facebook.soloader.m.a_2.a(fallbackLoader);
                } finally {
                    b_2.b();
                }
            }
        }
        Context applicationContext = application.getApplicationContext();
        synchronized (l.class) {
            b_2.b();
            i.a_2 configBuilder = new i.a_2(applicationContext, null);
            l.j(new i(configBuilder, null));
            b_2.b();
        }
        b_2.b();
        SimpleDraweeView.g = com.facebook.drawee.b.a.b_2.a = new e_2(applicationContext);
        b_2.b();
        b_2.b();

        // Ads are only enabled for installs from the Play Store; the result is cached per version code
        SharedPreferences sharedPreferences = application.getSharedPreferences("prefFromPlayStore", 0);
        // -1 means this preference has never been written, i.e. first launch.
        int versionCode = sharedPreferences.getInt("version_code", -1);
        sharedPreferences.getString("no", "no");
        // When the stored marker is 11, the cached answer is reused. A missing "no" key (another
        // store, or detection failed) reads as "no" here, so ads stay off.
        if (11 == versionCode) {
            if (sharedPreferences.getString("no", "no").equalsIgnoreCase("yes")) {
                AdConfig.adsEnabled = true;
            } else {
                AdConfig.adsEnabled = false;
            }
        } else {
            // Installer detection runs only on first launch. Any other stored value skips it and
            // leaves adsEnabled as it is.
            if (versionCode == -1) {
                try {
                    String installerPackageName = application.getPackageManager().getInstallerPackageName(application.getPackageName());
                    SharedPreferences installPreferences = application.getSharedPreferences("prefFromPlayStore", 0);
                    if (installerPackageName == null) {
                        installPreferences.edit().putString("no", "no").apply();
                        AdConfig.adsEnabled = false;
                    } else if (installerPackageName.equalsIgnoreCase("com.android.vending")) {
                        installPreferences.edit().putString("no", "yes").apply();
                        AdConfig.adsEnabled = true;
                    }
                } catch (Throwable ignored) {}
            }
            // The marker is written even when detection failed or stored nothing.
            sharedPreferences.edit().putInt("version_code", 11).apply();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate loads classes from secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lavurdu/maker/sticker/activity/StickerApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        initApp(this);
    }

    /**
     * Lets the static initApp invoke Application.onCreate on this instance.
     */
    private void callSuperOnCreate() {
        super.onCreate();
    }
}
