// Stand-in for Fresco's entry point (plain stand-in, not the real library).
package com.facebook.drawee.backends.pipeline;

/**
 * Whether the pipeline has been initialised, and the controller-builder supplier it set up.
 */
public class Fresco {
    public static boolean sIsInitialized;
    public static PipelineDraweeControllerBuilderSupplier sDraweeControllerBuilderSupplier;

    /**
     * A new controller builder from the supplier set up at initialisation.
     */
    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return sDraweeControllerBuilderSupplier.get();
    }
}
