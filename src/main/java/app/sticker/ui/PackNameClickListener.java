/*
 * Confirms the pack name typed on the preview screen. It rejects an empty name, or one already
 * used as the first underscore part of a folder name in rootDir. Otherwise it stores the name in
 * activity.packName, launches EmojiActivity through createPackLauncher and hides the write layout.
 */
package app.sticker.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import zallatro.maker.sticker.activity.EmojiActivity;
import zallatro.maker.sticker.activity.PreviewActivity;

import java.io.File;

public final class PackNameClickListener implements View.OnClickListener {
    public final PreviewActivity activity;

    @Override
    public final void onClick(View view) {
        PreviewActivity activity = this.activity;
        String sPack = activity.packNameInput.getText().toString();
        if (TextUtils.isEmpty(sPack)) {
            activity.packNameInput.setError("Empty not allowed.");
            return;
        }
        // File.list returns null when rootDir is missing or is not a directory, which here counts
        // as no existing names.
        String[] avPacks = new File(activity.rootDir).list();
        if (avPacks != null && avPacks.length > 0) {
            for (String s : avPacks) {
                String[] arr = s.split("_");
                // The comparison ignores case. For example, typing "Party" is rejected when a
                // folder "party_3" exists, but "party_3" typed in full is accepted.
                if (arr != null && arr.length > 0 && arr[0].equalsIgnoreCase(sPack)) {
                    activity.packNameInput.setError("Pack name already exist. Try with different name.");
                    return;
                }
            }
        }
        activity.packName = sPack;
        activity.packNameInput.requestFocus();
        Intent intent = new Intent(activity, EmojiActivity.class);
        activity.createPackLauncher.launch(intent);
        activity.hideWriteLayout();
    }

    public PackNameClickListener(PreviewActivity activity) {
        this.activity = activity;
    }
}
