// Stand-in for Fresco's controller-builder supplier (plain stand-in, not the real library).
package com.facebook.drawee.b.a;

import android.content.Context;

import com.facebook.drawee.d.c_2;

/**
 * Gives a new controller builder on each get().
 */
public class e_2 {
    public final Context context;

    public e_2(Context context) {
        this.context = context;
    }

    public c_2 get() {
        return new c_2();
    }
}
