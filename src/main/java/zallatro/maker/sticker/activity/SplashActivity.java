/*
 * Shows the splash layout and runs NavigateTask on the main thread 1800 ms after each resume.
 * Pausing removes the pending task, so leaving early cancels navigation and coming back restarts
 * the full delay.
 */
package zallatro.maker.sticker.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import zallatro.maker.sticker.R;

import app.sticker.ui.NavigateTask;

public class SplashActivity extends AppCompatActivity {

    public Handler handler;
    public Runnable navigateTask = new NavigateTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(navigateTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps at most one copy of the task queued.
        handler.removeCallbacks(navigateTask);
        handler.postDelayed(navigateTask, 1800);
    }
}
