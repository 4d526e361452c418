/*
 * Asks for confirmation before a pack is deleted. A click on a row's delete icon opens a Yes/No
 * dialog: Yes hands the work to ConfirmDeletePackListener, and No only dismisses. Nothing happens
 * when the pack path is not a directory.
 */
package app.sticker.ui2;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

public final class DeletePackClickListener implements View.OnClickListener {

    public final PackListAdapter adapter;
    public final File packDir;
    public final PackListAdapter.PackViewHolder holder;

    public DeletePackClickListener(PackListAdapter adapter, File packDir, PackListAdapter.PackViewHolder holder) {
        this.adapter = adapter;
        this.packDir = packDir;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (packDir.isDirectory()) {

            Context cx = adapter.context;

            AlertDialog ad = new AlertDialog.Builder(cx)
                    .setNegativeButton("No", DismissDialogListener.instance)
                    .setPositiveButton("Yes", new ConfirmDeletePackListener(adapter, packDir, holder.getAdapterPosition())).create();
            ad.setMessage("Are you sure you want to delete this sticker pack?");
            ad.show();
        }
    }
}
