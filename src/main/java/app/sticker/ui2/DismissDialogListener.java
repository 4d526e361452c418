/*
 * A single shared, stateless handler that only dismisses its dialog. It is reused for "No" buttons
 * such as the one in DeletePackClickListener.
 */
package app.sticker.ui2;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
