package app.sticker.ui;

import android.content.Intent;
import android.view.View;

import zallatro.maker.sticker.activity.CreationActivity;
import zallatro.maker.sticker.activity.PreviewActivity;

/**
 * Opens the preview for a new pack: no "pack" extra, so PreviewActivity names it "New Pack".
 */
public final class NewPackClickListener implements View.OnClickListener {
    public final CreationActivity activity;

    public NewPackClickListener(CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("defaultStickers", false);
        activity.startActivity(intent);
    }
}
