// Stand-in for Fresco's image-pipeline factory (plain stand-in, not the real library).
package com.facebook.imagepipeline.core;

/**
 * Keeps the pipeline config it is given.
 */
public class ImagePipelineFactory {
    public static ImagePipelineConfig config;

    public static void initialize(ImagePipelineConfig config) {
        ImagePipelineFactory.config = config;
    }
}
