// Stand-in for Fresco's controller builder (plain stand-in, not the real library).
package com.facebook.drawee.d;

import android.net.Uri;

/**
 * Collects the image Uri and the autoplay flag, then builds a controller.
 */
public class c_2 {
    public Uri uri;
    /**
     * Autoplay animations.
     */
    public boolean j;

    public c_2 e(Uri uri) {
        this.uri = uri;
        return this;
    }

    public b_2 a() {
        return new b_2(uri);
    }
}
