/*
 * Runs on the main thread after a sticker pack copy finishes: it hides the loading view and tells
 * the adapter its data changed so the list redraws.
 */
package app.sticker.ui;

import android.view.View;

import zallatro.maker.sticker.activity.MainActivity;

public final class MainRefreshDoneTask implements Runnable {
    public final MainActivity activity;

    public MainRefreshDoneTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadingView.setVisibility(View.GONE);
        activity.adapter.notifyDataSetChanged();
    }
}
