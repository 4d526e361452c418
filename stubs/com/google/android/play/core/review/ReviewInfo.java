// Stand-in for Play Core's ReviewInfo (plain stand-in, not the real library): there is no Play
// Store here, so no review info is ever made.
package com.google.android.play.core.review;

import android.app.PendingIntent;

/**
 * What a successful review request yields.
 */
public abstract class ReviewInfo {

    /**
     * The intent that opens the review screen.
     */
    public abstract PendingIntent getPendingIntent();

    /**
     * Whether the review flow is a no-op that shows nothing.
     */
    public abstract boolean isNoOp();
}
