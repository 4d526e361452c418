// Stand-in for Play Core's review manager (plain stand-in, not the real library).
package com.google.android.play.core.review;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the review service and the main-thread handler review results arrive on.
 */
public class ReviewManager {
    public final ReviewService service;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReviewManager(ReviewService service) {
        this.service = service;
    }
}
