// Stand-in for Fresco's minified logging helper (plain stand-in, not the real library).
package e.c.b.e;

import android.util.Log;

/**
 * Writes warnings to the Android log under the class's simple name.
 */
public class a_2 {
    public static void k(Class<?> cls, String message) {
        Log.w(cls.getSimpleName(), message);
    }
}
