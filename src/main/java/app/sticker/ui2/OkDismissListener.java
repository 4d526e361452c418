/*
 * A single shared handler that only dismisses its dialog. DeleteStickerDialogListener uses it for
 * the "Ok" button on its refusal dialog.
 */
package app.sticker.ui2;

import android.content.DialogInterface;

public final class OkDismissListener implements DialogInterface.OnClickListener {

    public static final OkDismissListener instance = new OkDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
