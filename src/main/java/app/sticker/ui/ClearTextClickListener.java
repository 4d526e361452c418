/*
 * Clears the WriteTextActivity text field and shows the emoji panel and emoji button again.
 * emojiPanel is a static field of the activity class, while the button belongs to the held
 * instance.
 */
package app.sticker.ui;

import android.view.View;

import zallatro.maker.sticker.activity.WriteTextActivity;

public final class ClearTextClickListener implements View.OnClickListener {
    public final WriteTextActivity activity;

    @Override
    public final void onClick(View v) {
        WriteTextActivity writeTextActivity = this.activity;
        writeTextActivity.textInput.setText("");
        WriteTextActivity.emojiPanel.setVisibility(View.VISIBLE);
        writeTextActivity.emojiButton.setVisibility(View.VISIBLE);
    }

    public ClearTextClickListener(WriteTextActivity activity) {
        this.activity = activity;
    }
}
