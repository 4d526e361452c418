// Stand-in for Play Core's review-flow result receiver (plain stand-in, not the real library).
package com.google.android.play.core.review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.play.core.tasks.TaskCompletionSource;

/**
 * Completes the review-flow task when the flow reports back.
 */
public class ReviewFlowResultReceiver extends ResultReceiver {
    public final TaskCompletionSource<?> completionSource;

    public ReviewFlowResultReceiver(Handler handler, TaskCompletionSource<?> completionSource) {
        super(handler);
        this.completionSource = completionSource;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        completionSource.task.setResult(null);
    }
}
