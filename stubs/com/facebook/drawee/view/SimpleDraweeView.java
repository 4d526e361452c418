// Stand-in for Fresco's SimpleDraweeView (plain stand-in, not the real library): it renders
// nothing itself and hands the loading to the Picasso hand-on e.e.a.s.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.b.a.e_2;
import com.facebook.drawee.d.b_2;

import e.e.a.s;

/**
 * An ImageView that shows the image of the controller it is given.
 */
public class SimpleDraweeView extends ImageView {

    /**
     * The controller-builder supplier, set when the pipeline is initialised.
     */
    public static e_2 g;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(b_2 controller) {
        s.d().e(controller.uri).a(this, null);
    }
}
