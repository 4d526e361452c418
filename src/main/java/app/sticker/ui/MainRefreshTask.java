/*
 * Runs on the main thread once packs are loaded. It refreshes the list, then shows the loading
 * view again while the pack at position 0 is copied on a new single-thread executor.
 */
package app.sticker.ui;

import android.view.View;

import zallatro.maker.sticker.activity.MainActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainRefreshTask implements Runnable {
    public final MainActivity activity;

    public MainRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadingView.setVisibility(View.GONE);
        activity.adapter.notifyDataSetChanged();
        activity.loadingView.setVisibility(View.VISIBLE);
        ExecutorService copier = Executors.newSingleThreadExecutor();
        copier.execute(new StickerPackCopier(activity, 0));
        // shutdown still lets the queued copy run to the end; it only stops the executor from
        // accepting more work.
        copier.shutdown();
    }
}
