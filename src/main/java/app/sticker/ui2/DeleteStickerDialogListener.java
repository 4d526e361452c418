/*
 * Handles Yes on the delete-sticker prompt. It refuses when the pack has already been added to the
 * messaging app and holds 3 or fewer stickers. Otherwise it deletes the sticker's file, drops the
 * sticker from the pack and asks the media scanner to rescan the path, with PackScanListener
 * receiving the result. It then refreshes the add button and the grid.
 */
package app.sticker.ui2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;

import app.sticker.model.PackScanListener;
import app.sticker.model.Sticker;
import app.sticker.model.StickerPack;

import zallatro.maker.sticker.activity.StickerApplication;

import base.app.core.common.util.ImageCache;

import java.io.File;

public final class DeleteStickerDialogListener implements DialogInterface.OnClickListener {

    public final StickerPreviewAdapter adapter;
    public final StickerPack pack;
    public final Sticker sticker;

    public DeleteStickerDialogListener(StickerPreviewAdapter adapter, StickerPack pack, Sticker sticker) {
        this.adapter = adapter;
        this.pack = pack;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean packAdded = ImageCache.isPackAdded(adapter.activity, pack.identifier);
        int stickerSize = pack.stickers.size();
        // With packAdded true, a pack of exactly 3 is still refused (3 <= 3), so 4 is the smallest
        // count that allows a delete, leaving 3. The confirmation dialog stays open beneath the
        // error.
        if (stickerSize <= 3 && packAdded) {
            AlertDialog ad = new AlertDialog.Builder(adapter.activity)
                    .setNegativeButton("Ok", OkDismissListener.instance).create();
            ad.setTitle("Invalid Action");
            String message = "A sticker pack that is already applied to WhatsApp cannot have less than 3 stickers. In order to remove additional stickers, please add more to the pack first or remove the pack from the WhatsApp app.";
            ad.setMessage(message);
            ad.show();
            return;
        }

        dialog.dismiss();
        Context context = adapter.activity;
        // The path is appDir/identifier/fileName, the same folder layout that PackListAdapter
        // reads thumbnails from.
        File file = new File(StickerApplication.appDir, pack.identifier + "/" + sticker.fileName);
        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
            // The sticker leaves the list only when its file was found, so a sticker whose file is
            // missing keeps its entry.
            pack.stickers.remove(sticker);
        }
        MediaScannerConnection.scanFile(context
                , new String[]{file.getPath()}
                , null
                , new PackScanListener(pack));

        // packAdded was read before the deletion and is passed unchanged.
        adapter.activity.updateAddButton(packAdded);

        adapter.notifyDataSetChanged();
    }
}
