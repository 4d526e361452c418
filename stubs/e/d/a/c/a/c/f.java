// Stand-in for Play Core's minified logger (plain stand-in, not the real library).
package e.d.a.c.a.c;

import android.util.Log;

/**
 * Formats messages with String.format and writes them to the Android log.
 */
public class f {
    public final String tag;

    public f(String tag) {
        this.tag = tag;
    }

    public void d(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public void b(String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
