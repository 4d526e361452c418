/*
 * Tests of the app's start, the splash screen and the main list of sample packs. The fake clock of
 * the main looper is stepped with idle() so each timer can be checked one millisecond before its
 * deadline and at it. start() runs the splash, takes the main activity it starts, and waits until
 * the list has loaded and its first row is laid out. AdConfig.adsEnabled is a shared static: one
 * test sets it and adsOff() clears it after every test. The bundled "Shapes" pack is copied into
 * StickerApplication.appDir, and deleting that copy is how the tests reach the not-downloaded
 * paths.
 */
package zallatro.maker.sticker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.sticker.model.AdConfig;
import com.applovin.mediation.ads.MaxAdView;
import zallatro.maker.sticker.activity.*;

/** Issue 5: the start, the splash and the main screen of sample packs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity main;

    /**
     * Advances the paused main looper's clock by ms and runs only the tasks due by then.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1800);
        main = AppHost.next(splash, MainActivity.class);
        AppHost.waitFor(() -> main.loadingView.getVisibility() == View.GONE && !main.items.isEmpty());
        AppHost.waitFor(() -> row() != null);
        return main;
    }

    /**
     * Returns null until the list has laid out its first row.
     */
    private View row() {
        return ((RecyclerView) main.findViewById(R.id.rvMain)).getChildAt(0);
    }

    /**
     * Expects the folder to exist, since listFiles returns null for a missing folder.
     */
    private void deleteShapes() {
        File dir = new File(StickerApplication.appDir, "Shapes");
        for (File f : dir.listFiles()) f.delete();
        dir.delete();
    }

    /**
     * Statics outlive a test, so ads turned on by one test must not reach the next.
     */
    @After
    public void adsOff() {
        AdConfig.adsEnabled = false;
    }

    @Test
    public void startOpensMainAfterSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // The application sets appDir to the external cache dir plus "/Sticker Pack Maker" and
        // creates it; ads stay off with no store installer.
        assertEquals(app.getExternalCacheDir() + "/Sticker Pack Maker", StickerApplication.appDir);
        assertTrue(new File(StickerApplication.appDir).isDirectory());
        assertFalse(AdConfig.adsEnabled);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        // At 1799 ms nothing has started; one more millisecond starts MainActivity and finishes
        // the splash.
        idle(1799);
        assertNull(shadowOf(c.get()).peekNextStartedActivity());
        idle(1);
        assertEquals(MainActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(c.get().isFinishing());
        // A splash paused before its delay never starts the main screen, even after 3000 ms.
        c = Robolectric.buildActivity(SplashActivity.class).create().start().resume().pause();
        idle(3000);
        assertNull(shadowOf(c.get()).peekNextStartedActivity());
    }

    @Test
    public void playStoreInstallTurnsAdsOnAndStoredAnswerIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        // Marking the store's package as installer with a cleared preference file makes initApp
        // turn ads on.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        app.getSharedPreferences("prefFromPlayStore", 0).edit().clear().commit();
        StickerApplication.initApp((StickerApplication) app);
        assertTrue(AdConfig.adsEnabled);
        // Once the preference holds a stored value, initApp follows it instead of the installer.
        app.getSharedPreferences("prefFromPlayStore", 0).edit().putString("no", "no").commit();
        StickerApplication.initApp((StickerApplication) app);
        assertFalse(AdConfig.adsEnabled);
    }

    @Test
    public void samplePackListedAndCopied() {
        start();
        assertEquals("Shapes", ((TextView) row().findViewById(R.id.tvPackName)).getText());
        // The row shows three sticker previews, while the copied folder holds four files.
        assertEquals(3, ((LinearLayout) row().findViewById(R.id.llStickers)).getChildCount());
        String[] files = new File(StickerApplication.appDir, "Shapes").list();
        assertEquals(4, files.length);
    }

    @Test
    public void downloadCopiesThenSaysAlreadyDownloaded() {
        start();
        deleteShapes();
        View download = row().findViewById(R.id.ivDownload);
        // With the copy deleted, download copies all four files again, and a second tap only
        // toasts.
        download.performClick();
        AppHost.waitFor(() -> main.loadingView.getVisibility() == View.GONE);
        assertEquals(4, new File(StickerApplication.appDir, "Shapes").list().length);
        download.performClick();
        assertEquals("Already downloaded.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openPackOpensPreviewAfterProgress() {
        start();
        row().performClick();
        // A tap shows a progress dialog; the preview opens only at 1000 ms, after the dialog
        // closes.
        assertTrue(main.adapter.progressDialog.isShowing());
        idle(999);
        assertNull(shadowOf(main).peekNextStartedActivity());
        idle(1);
        assertFalse(main.adapter.progressDialog.isShowing());
        Intent intent = AppHost.next(main, PreviewActivity.class).getIntent();
        assertEquals("Shapes", intent.getStringExtra("pack"));
        // The preview is told which pack to open and that it is a bundled one.
        assertTrue(intent.getBooleanExtra("defaultStickers", false));
        deleteShapes();
        // Without the local copy, a tap only asks the user to download.
        row().performClick();
        assertEquals("Download pack.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Calls the handler directly with a fake item and returns the activity it started.
     */
    private Intent menu(int id) {
        main.onOptionsItemSelected(new RoboMenuItem(id));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void menuOpensStoreSharePolicy() {
        start();
        Intent more = menu(R.id.menuMore);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        Intent rate = menu(R.id.menuRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=zallatro.maker.sticker", rate.getDataString());
        Intent share = menu(R.id.menuShare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The share text holds the app name and the rate link on the next line.
        assertTrue(text, text.contains("Sticker Pack Maker\n" + rate.getDataString()));
    }

    @Test
    public void privacyPolicyShowsAssetPage() {
        start();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menuPolicy));
        PrivacyActivity privacy = AppHost.next(main, PrivacyActivity.class);
        WebView web = privacy.findViewById(R.id.wvPolicy);
        assertEquals("file:///android_asset/policy/privacypolicy.html", shadowOf(web).getLastLoadedUrl());
        // The long-click listener returns true, so it consumes the long press.
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        privacy.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void backLeavesAtOnceWhenReviewFails() {
        start();
        // The review info is still null, so back finishes at once with no review step.
        assertNull(main.reviewInfo);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void adsOnShowBannerAndRetryInterstitial() {
        AdConfig.adsEnabled = true;
        main = Robolectric.buildActivity(MainActivity.class).create().get();
        // With ads on, a banner view is added as the first child of bnrContent.
        assertTrue(((LinearLayout) main.findViewById(R.id.bnrContent)).getChildAt(0) instanceof MaxAdView);
        // The first interstitial load fails during create; retries follow at 2000 ms and then 4000
        // ms later, so the count is 1, then 2 at 2000 ms, then 3 at 6000 ms.
        assertEquals(1, main.failedLoadCount);
        idle(1999);
        assertEquals(1, main.failedLoadCount);
        idle(1);
        assertEquals(2, main.failedLoadCount);
        idle(3999);
        assertEquals(2, main.failedLoadCount);
        idle(1);
        assertEquals(3, main.failedLoadCount);
        // The list must still load while ads are on.
        AppHost.waitFor(() -> main.loadingView.getVisibility() == View.GONE && !main.items.isEmpty());
    }
}
