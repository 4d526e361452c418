package zallatro.maker.sticker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import a.a.a.a.g.WhitelistCheck;

import com.whatsapp.stand.WhatsAppStandIn;

/**
 * Test support: WhatsApp on the device, played by the stand-in WhatsAppStandIn.
 */
public class WhatsAppHost {

    /**
     * Installs the package with its launcher activity and whitelist provider; a fresh install has
     * no packs.
     */
    public static void install(String packageName) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);

        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(main, launcher);

        ProviderInfo providerInfo = new ProviderInfo();
        providerInfo.authority = packageName + ".provider.sticker_whitelist_check";
        Robolectric.buildContentProvider(WhatsAppStandIn.class).create(providerInfo);
        WhatsAppStandIn.accepted.removeIf(key -> key.startsWith(packageName + "/"));
    }

    /**
     * WhatsApp answers the next ENABLE_STICKER_PACK intent the activity started: RESULT_OK when it
     * accepted the pack, else RESULT_CANCELED with no data. Returns whether it accepted.
     */
    public static boolean answer(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        String packageName = intent.getPackage();
        if (packageName == null) {
            packageName = WhitelistCheck.isPackageInstalled("com.whatsapp", activity.getPackageManager()) ? "com.whatsapp" : "com.whatsapp.w4b";
        }
        boolean added = WhatsAppStandIn.accept(activity, packageName,
                intent.getStringExtra("sticker_pack_authority"), intent.getStringExtra("sticker_pack_id"));
        shadowOf(activity).receiveResult(intent, added ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        return added;
    }
}
