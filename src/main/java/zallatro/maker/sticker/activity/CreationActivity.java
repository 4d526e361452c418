/*
 * Screen that lists the user's sticker packs and has a button that starts a new pack. On create it
 * adds a banner and preloads an interstitial when ads are enabled, sets up the toolbar with an up
 * arrow, and attaches the new-pack click handler. Each time the screen resumes it resets packList
 * and hands loading to a background task, along with the progress overlay and the empty-list
 * image. This rebuilds the list after the user returns from other screens. The ad listener's
 * callbacks share the interstitial field and the failure counter.
 */
package zallatro.maker.sticker.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import zallatro.maker.sticker.R;

import app.sticker.ui.LoadStickerPacksTask;
import app.sticker.ui.NewPackClickListener;
import app.sticker.model.AdConfig;
import app.sticker.model.StickerPack;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CreationActivity extends AppCompatActivity {
    /**
     * Replaced with a new empty list on every resume, before the loading task starts.
     */
    public ArrayList<StickerPack> packList;

    // Ads
    public int failedAdLoads = 0;
    /**
     * Created by loadInterstitial. The listener reloads this same instance after it is hidden,
     * fails to load or fails to display, so one ad is usually kept ready.
     */
    public MaxInterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);

        // The banner and the interstitial exist only when ads are enabled; otherwise
        // interstitialAd stays null.
        if (AdConfig.adsEnabled) {
            MaxAdView bnrView = new MaxAdView(getString(R.string.bnr_id), this);
            // The banner's height comes from a dimension resource in pixels, and its width fills
            // the parent.
            int ht = getResources().getDimensionPixelSize(R.dimen.banner_height);
            FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ht);
            bnrView.setLayoutParams(lParams);
            bnrView.setBackgroundColor(getResources().getColor(android.R.color.white));
            LinearLayout bnrContent = findViewById(R.id.bnrContent);
            bnrContent.addView(bnrView);
            bnrView.loadAd();
            loadInterstitial();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_creation));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.bNewPack).setOnClickListener(new NewPackClickListener(this));
    }

    public void loadInterstitial() {
        interstitialAd = new MaxInterstitialAd(getString(R.string.full_id), this);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // A successful load resets the failure count, so the next failure starts again
                // with a 2 second delay.
                failedAdLoads = 0;
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Interstitial ad is hidden. Pre-load the next ad
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Interstitial ad failed to load
                // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
                failedAdLoads++;
                // Delay is 2^min(6, failures) seconds: the first failure waits 2 s, the second 4
                // s, the third 8 s, and the sixth and every later one 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, failedAdLoads)));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A destroyed screen stops retrying.
                        if (!isDestroyed()) interstitialAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Interstitial ad failed to display. Load the next ad
                interstitialAd.loadAd();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Called once a ready interstitial is shown. The preview it leads to is already started, so
     * nothing is left to open here.
     */
    public void openNextScreen() {
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow acts like back, and the item is still passed to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh list on each resume means packs from an earlier load never stay in the list.
        packList = new ArrayList<>();
        RelativeLayout rlProgressBar = findViewById(R.id.rlProgressBar);
        ImageView ivEmptyNow = findViewById(R.id.ivEmptyList);
        rlProgressBar.setVisibility(View.VISIBLE);

        // A new single-thread executor is made on each resume. shutdown right after submitting
        // lets the one task finish, and the thread then ends instead of staying idle.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new LoadStickerPacksTask(this, rlProgressBar, ivEmptyNow));
        executorService.shutdown();
    }
}
