// Stand-in for Fresco's controller-builder supplier (plain stand-in, not the real library).
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

/**
 * Gives a new controller builder on each get().
 */
public class PipelineDraweeControllerBuilderSupplier {
    public final Context context;

    public PipelineDraweeControllerBuilderSupplier(Context context) {
        this.context = context;
    }

    public PipelineDraweeControllerBuilder get() {
        return new PipelineDraweeControllerBuilder();
    }
}
