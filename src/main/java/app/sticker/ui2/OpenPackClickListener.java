/*
 * Opens a default pack from the download list only when its folder exists. It shows the adapter's
 * progress dialog, then after 1000 ms runs OpenDefaultPackRunnable, which closes the dialog and
 * starts the preview. A missing folder produces a "Download pack." toast instead.
 */
package app.sticker.ui2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import app.sticker.model.StickerPack;

import java.io.File;

public final class OpenPackClickListener implements View.OnClickListener {

    public final PackDownloadAdapter adapter;
    public final File packDir;
    public final StickerPack pack;

    public OpenPackClickListener(PackDownloadAdapter adapter, File packDir, StickerPack pack) {
        this.adapter = adapter;
        this.packDir = packDir;
        this.pack = pack;
    }

    @Override
    public final void onClick(View view) {
        if (packDir.exists()) {
            Dialog progressDialog = adapter.progressDialog;
            if (progressDialog != null) {
                progressDialog.show();
            }
            // The Handler is bound to the main looper, so the delayed runnable touches the dialog
            // and starts the activity on the UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(new OpenDefaultPackRunnable(adapter, pack), 1000);
        } else {
            Toast.makeText(adapter.context, "Download pack.", Toast.LENGTH_SHORT).show();
        }
    }
}
