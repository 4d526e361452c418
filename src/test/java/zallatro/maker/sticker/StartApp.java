package zallatro.maker.sticker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import zallatro.maker.sticker.activity.MainActivity;
import zallatro.maker.sticker.activity.SplashActivity;

/**
 * The start: runs the app the way a device does, with Robolectric as the host. The manifest's
 * application class and launcher come first, then each screen the app opens, down to the main
 * screen with its sample packs; each screen reached leaves a screenshot in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.screenshot(splash, "1-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));

        MainActivity main = AppHost.next(splash, MainActivity.class);
        AppHost.waitFor(() -> main.loadingView.getVisibility() == View.GONE && !main.items.isEmpty());
        AppHost.waitFor(() -> main.findViewById(R.id.rvMain).getHeight() > 0);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppHost.screenshot(main, "2-main");
    }
}
