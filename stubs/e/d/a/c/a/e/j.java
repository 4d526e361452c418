// Stand-in for Play Core's minified review service wrapper (plain stand-in, not the real
// library): there is no Play Store here, so it has no connection.
package e.d.a.c.a.e;

import android.content.Context;

import e.d.a.c.a.c.f;
import e.d.a.c.a.g.n;

/**
 * The app's side of the review service: its package name and its Play Store connection.
 */
public class j {
    public static final f a = new f("ReviewService");

    public final String c;
    /**
     * The Play Store connection. Nothing sets it here, so it stays null.
     */
    public Connection b;

    public j(Context context) {
        c = context.getPackageName();
    }

    /**
     * A connection to the Play Store's review service.
     */
    public interface Connection {
        /**
         * Runs the request; the result goes to the completion source.
         */
        void b(h request, n<?> completionSource);
    }
}
