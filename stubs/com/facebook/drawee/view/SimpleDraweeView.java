// Stand-in for Fresco's SimpleDraweeView (plain stand-in, not the real library): it renders
// nothing itself and hands the loading to Picasso.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.controller.AbstractDraweeController;

import com.squareup.picasso.Picasso;

/**
 * An ImageView that shows the image of the controller it is given.
 */
public class SimpleDraweeView extends ImageView {

    /**
     * The controller-builder supplier, set when the pipeline is initialised.
     */
    public static PipelineDraweeControllerBuilderSupplier sDraweecontrollerbuildersupplier;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(AbstractDraweeController controller) {
        Picasso.get().load(controller.uri).into(this);
    }
}
