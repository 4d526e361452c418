// Stand-in for Fresco's SimpleDraweeView (plain stand-in, not the real library): it renders
// nothing itself and hands the loading to Picasso.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.b.a.e_2;
import com.facebook.drawee.d.b_2;

import com.squareup.picasso.Picasso;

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
        Picasso.get().load(controller.uri).into(this);
    }
}
