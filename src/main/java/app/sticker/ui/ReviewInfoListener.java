package app.sticker.ui;

import zallatro.maker.sticker.activity.MainActivity;

import com.google.android.play.core.review.ReviewInfo;

import e.d.a.c.a.g.a_2;
import e.d.a.c.a.g.r;

public final class ReviewInfoListener implements a_2 {
    public final MainActivity activity;

    public ReviewInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * reviewInfo is set only when task.c() is true. Otherwise it keeps its earlier value.
     */
    @Override
    public final void a(r task) {
        if (task.c()) {
            activity.reviewInfo = (ReviewInfo) task.b();
        }
    }
}
