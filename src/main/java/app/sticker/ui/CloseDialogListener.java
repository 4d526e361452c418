/*
 * Dialog button listener that dismisses the PackNotAddedDialogFragment it was built with, whatever
 * button index it receives.
 */
package app.sticker.ui;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener {
    public final AddPackActivity.PackNotAddedDialogFragment dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.dialog.dismiss();
    }

    public CloseDialogListener(AddPackActivity.PackNotAddedDialogFragment dialog) {
        this.dialog = dialog;
    }
}
