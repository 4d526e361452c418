/*
 * Shared stateless dialog button listener, reached through INSTANCE, that dismisses whatever
 * dialog it is attached to, such as the Ok button of the add-to-WhatsApp dialog.
 */
package app.sticker.ui;

import android.content.DialogInterface;

import zallatro.maker.sticker.activity.PreviewActivity;

import app.sticker.model.StickerPack;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StickerPack stickerPack = PreviewActivity.currentPack;
        dialog.dismiss();
    }

}
