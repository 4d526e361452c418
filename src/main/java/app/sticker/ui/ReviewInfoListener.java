package app.sticker.ui;

import zallatro.maker.sticker.activity.MainActivity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public final class ReviewInfoListener implements OnCompleteListener {
    public final MainActivity activity;

    public ReviewInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * reviewInfo is set only when task.isSuccessful() is true. Otherwise it keeps its earlier value.
     */
    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            activity.reviewInfo = (ReviewInfo) task.getResult();
        }
    }
}
