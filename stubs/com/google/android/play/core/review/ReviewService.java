// Stand-in for Play Core's review service (plain stand-in, not the real library): there is no
// Play Store here, so it has no connection.
package com.google.android.play.core.review;

import android.content.Context;

import com.google.android.play.core.internal.PlayCoreLogger;
import com.google.android.play.core.tasks.TaskCompletionSource;

/**
 * The app's side of the review service: its package name and its Play Store connection.
 */
public class ReviewService {
    public static final PlayCoreLogger logger = new PlayCoreLogger("ReviewService");

    public final String packageName;
    /**
     * The Play Store connection. Nothing sets it here, so it stays null.
     */
    public Connection connection;

    public ReviewService(Context context) {
        packageName = context.getPackageName();
    }

    /**
     * A connection to the Play Store's review service.
     */
    public interface Connection {
        /**
         * Runs the request; the result goes to the completion source.
         */
        void run(ReviewInfoRequest request, TaskCompletionSource<?> completionSource);
    }
}
