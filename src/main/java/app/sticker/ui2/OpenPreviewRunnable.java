/*
 * Opens a user-made pack. PackClickListener posts it one second after showing the progress dialog.
 * It dismisses the dialog and opens PreviewActivity for the pack with defaultStickers set to
 * false. When CreationActivity's interstitial ad is ready, it shows the ad and calls
 * openNextScreen.
 */
package app.sticker.ui2;

import android.content.Context;
import android.content.Intent;

import zallatro.maker.sticker.activity.CreationActivity;
import zallatro.maker.sticker.activity.PreviewActivity;

import com.safedk.android.utils.Logger;

public final class OpenPreviewRunnable implements Runnable {

    public final PackListAdapter adapter;
    public final String packName;

    public OpenPreviewRunnable(PackListAdapter adapter, String packName) {
        this.adapter = adapter;
        this.packName = packName;
    }

    @Override
    public final void run() {
        adapter.progressDialog.dismiss();

        Intent intent = new Intent(adapter.context, PreviewActivity.class);
        // packName holds the full folder identifier, such as "cats_12", not the shortened name
        // shown in the row.
        intent.putExtra("pack", packName);
        intent.putExtra("defaultStickers", false);
        startActivityLogged(adapter.context, intent);
        // This cast requires the adapter to have been built with a CreationActivity context.
        CreationActivity activity = (CreationActivity) adapter.context;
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
