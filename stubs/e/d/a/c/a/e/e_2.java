// Stand-in for Play Core's minified review-flow result receiver (plain stand-in, not the real
// library).
package e.d.a.c.a.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import e.d.a.c.a.g.n;

/**
 * Completes the review-flow task when the flow reports back.
 */
public class e_2 extends ResultReceiver {
    public final n<?> completionSource;

    public e_2(Handler handler, n<?> completionSource) {
        super(handler);
        this.completionSource = completionSource;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        completionSource.a.e(null);
    }
}
