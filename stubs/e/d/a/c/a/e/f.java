// Stand-in for Play Core's minified review manager (plain stand-in, not the real library).
package e.d.a.c.a.e;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the service wrapper and the main-thread handler review results arrive on.
 */
public class f {
    public final j a;
    public final Handler b = new Handler(Looper.getMainLooper());

    public f(j a) {
        this.a = a;
    }
}
