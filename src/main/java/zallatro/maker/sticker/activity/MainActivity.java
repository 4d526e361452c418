/*
 * Main list screen: it shows a banner and keeps an interstitial loaded when ads are enabled,
 * requests in-app review info at creation, and fills a RecyclerView of sticker packs from
 * StickerPackLoader running on a background thread. The review request's result goes to
 * ReviewInfoListener; onBackPressed uses the reviewInfo field, once it holds a value, to run the
 * review flow before leaving. onResume refreshes the list, and the options menu opens store pages,
 * the privacy screen or a share chooser.
 */
package zallatro.maker.sticker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zallatro.maker.sticker.R;

import app.sticker.ui.CreateClickListener;
import app.sticker.ui.ReviewInfoListener;
import app.sticker.ui.StickerPackLoader;
import app.sticker.ui2.PackDownloadAdapter;

import app.sticker.model.AdConfig;
import app.sticker.model.StickerPack;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.internal.PlayCoreLogger;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewFlowResultReceiver;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewInfoRequest;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewService;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {
    public static final int NO_COUNT = 0;
    public ArrayList<StickerPack> items;
    public PackDownloadAdapter adapter;
    public RelativeLayout loadingView;
    public MaxInterstitialAd interstitialAd;
    /**
     * Consecutive interstitial load failures; it sets the retry delay and goes back to zero after
     * a successful load.
     */
    public int failedLoadCount = 0;

    @Override
    public void onBackPressed() {
        // With no review info, back behaves normally straight away.
        ReviewInfo reviewInfo = this.reviewInfo;
        if (reviewInfo != null) {
            ReviewManager manager = reviewManager;
            // Whichever branch runs, the back step waits for this task to complete; the
            // super.onBackPressed() in its callback is AppCompatActivity's version, so it does not
            // re-enter this override or start a second flow.
            Task reviewFlowTask;
            // When isNoOp() is true no review screen is started. Back still goes through the same
            // completion path.
            if (reviewInfo.isNoOp()) {
                reviewFlowTask = new Task<>();
                reviewFlowTask.setResult(null);
            } else {
                // The wrapper activity receives the review's pending intent and the current system
                // UI visibility flags, and reports back through the result receiver below.
                Intent intent = new Intent(this, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.getPendingIntent());
                intent.putExtra("window_flags", getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskCompletionSource completionSource = new TaskCompletionSource<>();
                // The receiver completes completionSource, which is what finishes reviewFlowTask
                // and lets the back step proceed.
                intent.putExtra("result_receiver", new ReviewFlowResultReceiver(manager.handler, completionSource));
                startActivity(intent);
                reviewFlowTask = completionSource.task;
            }
            // Leave once the review flow has finished.
            reviewFlowTask.addOnCompleteListener(task -> super.onBackPressed());
        } else
            super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Banner setup matches the eraser screen; only this screen also starts interstitial
        // loading.
        if (AdConfig.adsEnabled) {
            MaxAdView adView = new MaxAdView(getString(R.string.bnr_id), this);
            int height = getResources().getDimensionPixelSize(R.dimen.banner_height);
            adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            adView.setBackgroundColor(getResources().getColor(android.R.color.white));
            LinearLayout adContainer = findViewById(R.id.bnrContent);
            adContainer.addView(adView);
            adView.loadAd();

            loadInterstitialAd();
        }

        // Falls back to the activity when no application context is available.
        Context context = getApplicationContext();
        if (context == null) {
            context = this;
        }
        reviewManager = new ReviewManager(new ReviewService(context));

        // Request the in-app review info; the result goes to ReviewInfoListener.
        final ReviewService reviewService = this.reviewManager.service;
        // The request runs at creation, so review info can be ready by the time back is pressed.
        PlayCoreLogger logger = ReviewService.logger;
        logger.d("requestInAppReview (%s)", reviewService.packageName);
        Task reviewInfoTask;
        // With no service connection, a task that has already failed with ReviewException(-1) is
        // built, so ReviewInfoListener still receives a completion.
        if (reviewService.connection == null) {
            logger.e("Play Store app is either not installed or not the official version");
            ReviewException reviewError = new ReviewException(-1);
            reviewInfoTask = new Task<>();
            reviewInfoTask.setException(reviewError);
        } else {
            TaskCompletionSource completionSource = new TaskCompletionSource<ReviewInfo>();
            // The same completion source is passed in both argument positions of the request, and
            // its task is the one returned.
            reviewService.connection.run(new ReviewInfoRequest(reviewService, completionSource, completionSource), completionSource);
            reviewInfoTask = completionSource.task;
        }
        reviewInfoTask.addOnCompleteListener(new ReviewInfoListener(this));

        items = new ArrayList<>();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        findViewById(R.id.bCreation).setOnClickListener(new CreateClickListener(this));

        RecyclerView recyclerView = findViewById(R.id.rvMain);
        loadingView = findViewById(R.id.rlProgressBar);
        adapter = new PackDownloadAdapter(this, items);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The last row gets an empty offset, so no divider is drawn below the final pack.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.setEmpty();
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });

        // The loader runs on a single worker thread; shutdown() lets the queued StickerPackLoader
        // finish but accepts no further tasks.
        loadingView.setVisibility(View.VISIBLE);
        ExecutorService loader = Executors.newSingleThreadExecutor();
        loader.execute(new StickerPackLoader(this));
        loader.shutdown();
    }

    public ReviewInfo reviewInfo;
    public ReviewManager reviewManager;

    /**
     * Called from onCreate only when ads are enabled, so interstitialAd stays null otherwise.
     */
    public void loadInterstitialAd() {
        interstitialAd = new MaxInterstitialAd(getString(R.string.full_id), this);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                failedLoadCount = 0;
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                failedLoadCount++;

                // Exponential backoff: the nth straight failure waits 2^min(6, n) seconds, so 2 s,
                // 4 s, 8 s and so on, capped at 64 s from the sixth failure onward.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, failedLoadCount)));

                // Handler() binds to the looper of the thread that runs this callback, and the
                // delayed retry runs on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A destroyed screen stops retrying.
                        if (!isDestroyed()) interstitialAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                // A failed display triggers a fresh load, so a later show has an ad ready.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                // A shown interstitial cannot be shown again, so hiding it starts loading the next
                // one.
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

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The rate and share items build store links from getPackageName(); the share item wraps its
     * text intent in a chooser.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        Uri uri;
        switch (item.getItemId()) {
            case R.id.menuMore:
                uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.menuPolicy:
                intent = new Intent(this, PrivacyActivity.class);
                startActivity(intent);
                break;
            case R.id.menuRate:
                uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.menuShare:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, "Download " + getResources().getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n");
                intent = Intent.createChooser(intent, "Share With Others");
                startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinds every row each time the screen returns to the foreground; adapter is null only
        // if onCreate did not reach its creation.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
