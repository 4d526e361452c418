// Stand-in for Fresco's drawee controller (plain stand-in, not the real library).
package com.facebook.drawee.d;

import android.net.Uri;

/**
 * Holds the Uri of the image a SimpleDraweeView is to show.
 */
public class b_2 {
    public final Uri uri;

    public b_2(Uri uri) {
        this.uri = uri;
    }
}
