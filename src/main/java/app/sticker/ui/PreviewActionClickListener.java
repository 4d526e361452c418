/*
 * Click listener whose only action is PreviewActivity.hideWriteLayout, the same call
 * PackNameClickListener makes after launching EmojiActivity.
 */
package app.sticker.ui;

import android.view.View;

import zallatro.maker.sticker.activity.PreviewActivity;

public final class PreviewActionClickListener implements View.OnClickListener {
    public final PreviewActivity activity;

    @Override
    public final void onClick(View view) {
        activity.hideWriteLayout();
    }

    public PreviewActionClickListener(PreviewActivity activity) {
        this.activity = activity;
    }
}
