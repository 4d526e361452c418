/*
 * Opens pack-name entry on the preview screen. It focuses and clears packNameInput, makes
 * writeLayout visible and asks the input method to show the soft keyboard for that field.
 */
package app.sticker.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import zallatro.maker.sticker.activity.PreviewActivity;

public final class PreviewKeyboardClickListener implements View.OnClickListener {
    public final PreviewActivity activity;

    @Override
    public final void onClick(View view) {
        PreviewActivity activity = this.activity;
        // The field is focused first because showSoftInput only opens the keyboard for the view
        // that currently has input focus.
        activity.packNameInput.requestFocus();
        activity.packNameInput.setText("");
        activity.writeLayout.setVisibility(View.VISIBLE);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.packNameInput, InputMethodManager.SHOW_IMPLICIT);
    }

    public PreviewKeyboardClickListener(PreviewActivity activity) {
        this.activity = activity;
    }
}
