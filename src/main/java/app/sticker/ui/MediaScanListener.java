/*
 * A single shared scan-completed callback that ignores the result, passed to media scans so each
 * scan needs no listener of its own.
 */
package app.sticker.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener
        implements MediaScannerConnection.OnScanCompletedListener {
    public final static MediaScanListener instance = new MediaScanListener();

    @Override
    public final void onScanCompleted(String s, Uri uri) {
    }
}
