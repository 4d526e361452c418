/*
 * Prepares process-wide state before any activity runs: the AppLovin SDK, the static appDir pack
 * root, the Fresco image pipeline behind drawee views, and the static AdConfig.adsEnabled flag
 * that activities check before adding a banner. onCreate runs the DexBridge hook and then initApp,
 * which calls the Application superclass onCreate through callSuperOnCreate before the rest. The
 * ad flag is worked out from the installer package when no marker is stored, and the answer is
 * cached in the "prefFromPlayStore" preferences.
 */
package zallatro.maker.sticker.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import zallatro.maker.sticker.R;

import app.sticker.model.AdConfig;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.NativeCodeSetup;
import com.facebook.imagepipeline.systrace.FrescoSystrace;
import com.facebook.soloader.nativeloader.NativeLoader;
import com.facebook.soloader.nativeloader.SystemDelegate;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

public class StickerApplication extends Application {

    /**
     * Null until initApp runs; PreviewActivity copies it into rootDir.
     */
    public static String appDir;

    public static void initApp(StickerApplication application) {
        // super.onCreate can only be invoked from inside the class, hence the private helper. It
        // runs before the SDK and Fresco setup.
        application.callSuperOnCreate();
        AppLovinSdk.getInstance(application).setMediationProvider("max");
        AppLovinSdk.initializeSdk(application, new SdkInitListener(application));
        // PreviewActivity uses this as the root for every pack folder. It sits under the cache
        // dir, which the system may clear; without shared storage, the internal cache dir.
        File cacheDir = application.getExternalCacheDir();
        // The app_name string becomes the folder name, so a pack lives at
        // cacheDir/app_name/packId.
        appDir = (cacheDir != null ? cacheDir : application.getCacheDir()).getPath() + "/" + application.getResources().getString(R.string.app_name);
        File file = new File(appDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Fresco image pipeline initialization
        FrescoSystrace.isTracing();
        // The flag is set directly. If it was already set, only a warning is logged and setup
        // continues.
        if (Fresco.sIsInitialized) {
            FLog.w(Fresco.class,
                    "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
        } else {
            Fresco.sIsInitialized = true;
        }
        NativeCodeSetup.setUseNativeCode(true);
        // This runs only while NativeLoader is uninitialized. NativeCodeInitializer.init is tried
        // by reflection, and the labeled break skips the fallback when it succeeds. If the class
        // or method is missing, or the call throws, NativeLoader is set up with a SystemDelegate
        // instead.
        if (!NativeLoader.isInitialized()) {
            FrescoSystrace.isTracing();
            nativeInit: {
                try {
                    SystemDelegate fallbackLoader;
                    try {
                        Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer")
                                .getMethod("init", Context.class).invoke(null, application);
                        break nativeInit;
                    } catch (ClassNotFoundException e) {
                        fallbackLoader = new SystemDelegate();
                    } catch (IllegalAccessException e) {
                        fallbackLoader = new SystemDelegate();
                    } catch (InvocationTargetException e) {
                        fallbackLoader = new SystemDelegate();
                    } catch (NoSuchMethodException e) {
                        fallbackLoader = new SystemDelegate();
                    }
                    NativeLoader.init(fallbackLoader);
                } finally {
                    FrescoSystrace.isTracing();
                }
            }
        }
        Context applicationContext = application.getApplicationContext();
        synchronized (ImagePipelineFactory.class) {
            FrescoSystrace.isTracing();
            ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(applicationContext);
            // The factory gets a default config built from the application context.
            ImagePipelineFactory.initialize(configBuilder.build());
            FrescoSystrace.isTracing();
        }
        FrescoSystrace.isTracing();
        // One supplier is stored in both Fresco and SimpleDraweeView, so drawee views such as the
        // zoom view in PreviewActivity build their controllers from this pipeline.
        SimpleDraweeView.sDraweecontrollerbuildersupplier = Fresco.sDraweeControllerBuilderSupplier = new PipelineDraweeControllerBuilderSupplier(applicationContext);
        FrescoSystrace.isTracing();
        FrescoSystrace.isTracing();

        // Ads are only enabled for installs from the Play Store; the result is cached per version code
        SharedPreferences sharedPreferences = application.getSharedPreferences("prefFromPlayStore", Context.MODE_PRIVATE);
        // -1 means that no marker has been stored yet.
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
            // Detection runs only when no marker is stored, and any other value skips it and
            // leaves adsEnabled untouched. On a first launch, the code reads -1, checks the
            // installer and stores 11; later launches read 11 and use the cached answer.
            if (versionCode == -1) {
                try {
                    // Only a null installer and com.android.vending are handled. Any other
                    // installer stores nothing and leaves adsEnabled untouched on this launch, and
                    // later launches read the "no" default and keep ads off.
                    String installerPackageName = application.getPackageManager().getInstallerPackageName(application.getPackageName());
                    SharedPreferences installPreferences = application.getSharedPreferences("prefFromPlayStore", Context.MODE_PRIVATE);
                    if (installerPackageName == null) {
                        installPreferences.edit().putString("no", "no").apply();
                        AdConfig.adsEnabled = false;
                    } else if (installerPackageName.equalsIgnoreCase("com.android.vending")) {
                        installPreferences.edit().putString("no", "yes").apply();
                        AdConfig.adsEnabled = true;
                    }
                } catch (Throwable ignored) {}
            }
            // The marker is stored even when detection threw and the catch above swallowed it, so
            // detection is not retried.
            sharedPreferences.edit().putInt("version_code", 11).apply();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs before onCreate, so classes in secondary dex files can load during
        // initApp.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lavurdu/maker/sticker/activity/StickerApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        // super.onCreate is not called directly here; initApp does it through callSuperOnCreate.
        initApp(this);
    }

    private void callSuperOnCreate() {
        super.onCreate();
    }
}
