/*
 * Runnable that starts the main screen and closes the splash.
 */
package app.sticker.ui;

import android.content.Intent;

import zallatro.maker.sticker.activity.MainActivity;
import zallatro.maker.sticker.activity.SplashActivity;

/**
 * Leaves the splash for the main screen.
 */
public final class NavigateTask implements Runnable {
    public final SplashActivity activity;

    public NavigateTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back on the main screen does not
        // return to it.
        activity.finish();
    }
}
