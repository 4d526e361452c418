// Stand-in for Fresco's drawee controller (plain stand-in, not the real library).
package com.facebook.drawee.controller;

import android.net.Uri;

/**
 * Holds the Uri of the image a SimpleDraweeView is to show.
 */
public class AbstractDraweeController {
    public final Uri uri;

    public AbstractDraweeController(Uri uri) {
        this.uri = uri;
    }
}
