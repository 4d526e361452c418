/*
 * Wires the activity's static emoji keyboard view to the keyboard defined in R.xml.emoji_keyboard
 * and routes its key events into the activity's text input. The constructor must run before show,
 * because it sets the keyboard and listener.
 */
package app.sticker.text.keyboard.popup;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.RelativeLayout;

import zallatro.maker.sticker.R;
import zallatro.maker.sticker.activity.WriteTextActivity;

/**
 * The popup holding the emoji keyboard (WriteTextActivity.emojiKeyboard). A key press adds its
 * emoji, the key's code point, to the text input.
 */
public class KeyboardPopup implements KeyboardView.OnKeyboardActionListener {
    public final WriteTextActivity activity;
    public RelativeLayout popupLayout;

    public KeyboardPopup(WriteTextActivity activity, RelativeLayout popupLayout) {
        this.activity = activity;
        this.popupLayout = popupLayout;
        // The keyboard view is a static field of the activity, so it must already be assigned
        // here; a later KeyboardPopup replaces this listener.
        WriteTextActivity.emojiKeyboard.setKeyboard(new Keyboard(activity, R.xml.emoji_keyboard));
        WriteTextActivity.emojiKeyboard.setOnKeyboardActionListener(this);
    }

    /**
     * Shows the popup with the emoji keyboard.
     */
    public void show() {
        popupLayout.setVisibility(View.VISIBLE);
        WriteTextActivity.emojiKeyboard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Character.toChars gives one or two chars, so a code point above 0xFFFF, such as 0x1F600,
        // is appended as a surrogate pair; an invalid code point throws IllegalArgumentException.
        activity.textInput.append(new String(Character.toChars(primaryCode)));
    }

    @Override
    public void onText(CharSequence text) {
        // Receives text from keys that define output text instead of a code.
        activity.textInput.append(text);
    }

    /**
     * Presses, releases and swipes need no action here.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
