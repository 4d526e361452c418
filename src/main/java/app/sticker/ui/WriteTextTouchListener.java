/*
 * On a finger-down event, hides the keyboard popup's layout if it is showing, and with it the
 * static emojiKeyboard if that is visible. It returns true for every event, so the touched view
 * handles no touches of its own.
 */
package app.sticker.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import zallatro.maker.sticker.activity.WriteTextActivity;

import app.sticker.text.keyboard.popup.KeyboardPopup;

import java.util.Objects;

public final class WriteTextTouchListener implements View.OnTouchListener {
    public final WriteTextActivity activity;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        WriteTextActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // Only ACTION_DOWN acts. Moves and lifts are still consumed by the return below.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardPopup kPopup = activity.keyboardPopup;
            if (kPopup != null) {
                RelativeLayout layout = kPopup.popupLayout;
                if (layout.getVisibility() == View.VISIBLE) {
                    layout.setVisibility(View.GONE);
                    // emojiKeyboard is hidden only while closing a visible popup. If the popup is
                    // already hidden, a visible emojiKeyboard stays as it is.
                    if (WriteTextActivity.emojiKeyboard.getVisibility() == View.VISIBLE) {
                        WriteTextActivity.emojiKeyboard.setVisibility(View.GONE);
                    }
                }
            }
        }
        return true;
    }

    public WriteTextTouchListener(WriteTextActivity activity) {
        this.activity = activity;
    }
}
