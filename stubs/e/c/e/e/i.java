// Stand-in for Fresco's minified image-pipeline config and its builder (plain stand-in, not the
// real library).
package e.c.e.e;

import android.content.Context;

/**
 * The pipeline config, built from a builder that holds the application context.
 */
public class i {
    public final Context context;

    /**
     * The second argument is always null and is not kept.
     */
    public i(a_2 builder, Object unused) {
        this.context = builder.context;
    }

    /**
     * The config builder.
     */
    public static class a_2 {
        public final Context context;

        /**
         * The second argument is always null and is not kept.
         */
        public a_2(Context context, Object unused) {
            this.context = context;
        }
    }
}
