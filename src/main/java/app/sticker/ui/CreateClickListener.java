/*
 * Click handler on the main screen that starts CreationActivity.
 */
package app.sticker.ui;

import android.content.Intent;
import android.view.View;

import zallatro.maker.sticker.activity.CreationActivity;
import zallatro.maker.sticker.activity.MainActivity;

/**
 * Opens the screen of the user's own packs.
 */
public final class CreateClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CreateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The main screen is not finished, so Back returns to it.
        activity.startActivity(new Intent(activity, CreationActivity.class));
    }
}
