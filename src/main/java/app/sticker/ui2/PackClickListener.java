/*
 * Handles a row click in the pack list. If the pack's folder exists, it shows the adapter's
 * progress dialog and posts OpenPreviewRunnable on the main looper with a 1000 ms delay. If the
 * folder is missing, the click does nothing and shows no message.
 */
package app.sticker.ui2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;

public final class PackClickListener implements View.OnClickListener {

    public final PackListAdapter adapter;
    public final File packDir;
    public final String packName;

    public PackClickListener(PackListAdapter adapter, File packDir, String packName) {
        this.adapter = adapter;
        this.packDir = packDir;
        this.packName = packName;
    }

    @Override
    public final void onClick(View view) {
        if (packDir.exists()) {

            Dialog progressDialog = adapter.progressDialog;
            if (progressDialog != null) {
                progressDialog.show();
            }

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new OpenPreviewRunnable(adapter, packName), 1000);
        }
    }
}
