// Stand-in for Play Core's ReviewException (plain stand-in, not the real library).
package com.google.android.play.core.review;

/**
 * A failed review request, with its error code (-1: no Play Store).
 */
public class ReviewException extends Exception {
    public final int errorCode;

    public ReviewException(int errorCode) {
        super("Review error " + errorCode);
        this.errorCode = errorCode;
    }
}
