/*
 * Posted by OpenPackClickListener one second after it shows the progress dialog. It dismisses that
 * dialog and opens PreviewActivity for the downloaded pack with defaultStickers set to true. If
 * MainActivity's interstitial ad is loaded, it shows the ad and calls openNextScreen. The
 * adapter's context must be a MainActivity.
 */
package app.sticker.ui2;

import android.content.Context;
import android.content.Intent;

import app.sticker.model.StickerPack;

import zallatro.maker.sticker.activity.MainActivity;
import zallatro.maker.sticker.activity.PreviewActivity;

import com.safedk.android.utils.Logger;

public final class OpenDefaultPackRunnable implements Runnable {

    public final PackDownloadAdapter adapter;
    public final StickerPack pack;

    public OpenDefaultPackRunnable(PackDownloadAdapter adapter, StickerPack pack) {
        this.adapter = adapter;
        this.pack = pack;
    }

    @Override
    public final void run() {
        adapter.progressDialog.dismiss();

        Intent intent = new Intent(adapter.context, PreviewActivity.class);
        // The preview looks the pack up by identifier. A true flag marks it as a downloaded
        // default pack, whereas OpenPreviewRunnable passes false for user-made packs.
        intent.putExtra("pack", pack.identifier);
        intent.putExtra("defaultStickers", true);
        startActivityLogged(adapter.context, intent);
        MainActivity activity = (MainActivity) adapter.context;
        if (activity.interstitialAd != null && activity.interstitialAd.isReady()) {
            activity.interstitialAd.showAd();
            activity.openNextScreen();
        }
    }

    /**
     * Writes a fixed debug log line, skips a null intent, and otherwise starts the activity.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if(intent == null){return;}
        context.startActivity(intent);
    }
}
