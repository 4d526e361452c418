/*
 * Runs when the user answers Yes in the delete-pack dialog. It empties the pack directory file by
 * file, deletes the directory, removes the list entry at the captured position and refreshes the
 * list.
 */
package app.sticker.ui2;

import android.content.DialogInterface;

import java.io.File;

public final class ConfirmDeletePackListener implements DialogInterface.OnClickListener {

    public final PackListAdapter adapter;
    public final File packDir;
    public final int position;

    public ConfirmDeletePackListener(PackListAdapter adapter, File packDir, int position) {
        this.adapter = adapter;
        this.packDir = packDir;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();

        // Children are deleted first because File.delete fails on a non-empty directory. Only
        // direct children are removed.
        String[] files = packDir.list();
        for (int i = 0; i < files.length; i++) {
            File f = new File(packDir, files[i]);
            f.delete();
        }
        adapter.packs.remove(position);
        packDir.delete();
        adapter.notifyDataSetChanged();
    }
}
