/*
 * A long press on a preview sticker opens a Yes/No confirmation. Yes runs
 * DeleteStickerDialogListener against the adapter's current pack, and No has a null listener, so
 * the dialog just closes.
 */
package app.sticker.ui2;

import android.app.AlertDialog;
import android.view.View;

import app.sticker.model.Sticker;

public final class StickerLongClickListener implements View.OnLongClickListener {

    public final StickerPreviewAdapter adapter;
    public final Sticker sticker;

    public StickerLongClickListener(StickerPreviewAdapter adapter, Sticker sticker) {
        this.adapter = adapter;
        this.sticker = sticker;
    }

    @Override
    public final boolean onLongClick(View view) {
        new AlertDialog.Builder(adapter.activity)
                .setMessage("Are you sure you want to delete this sticker?")
                .setPositiveButton(android.R.string.yes, new DeleteStickerDialogListener(adapter, adapter.pack, sticker))
                .setNegativeButton(android.R.string.no, null)
                .show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
