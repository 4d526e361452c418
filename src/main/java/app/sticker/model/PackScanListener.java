package app.sticker.model;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Keeps the pack's total size in step once the media scanner has seen a deleted sticker file.
 */
public class PackScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final StickerPack pack;

    public PackScanListener(StickerPack pack) {
        this.pack = pack;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        pack.setStickers(pack.stickers);
    }
}
