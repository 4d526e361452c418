// Stand-in for Play Core's review-info request (plain stand-in, not the real library).
package com.google.android.play.core.review;

import com.google.android.play.core.tasks.TaskCompletionSource;

/**
 * A review-info request for a Play Store connection: the service and the completion sources it
 * reports to.
 */
public class ReviewInfoRequest {
    public final ReviewService service;
    public final TaskCompletionSource<?> requestSource;
    public final TaskCompletionSource<?> resultSource;

    public ReviewInfoRequest(ReviewService service, TaskCompletionSource<?> requestSource, TaskCompletionSource<?> resultSource) {
        this.service = service;
        this.requestSource = requestSource;
        this.resultSource = resultSource;
    }
}
