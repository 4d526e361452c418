// Stand-in for Fresco's image-pipeline config and its builder (plain stand-in, not the real
// library).
package com.facebook.imagepipeline.core;

import android.content.Context;

/**
 * The pipeline config, built from a builder that holds the application context.
 */
public class ImagePipelineConfig {
    public final Context context;

    private ImagePipelineConfig(Builder builder) {
        this.context = builder.context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * The config builder.
     */
    public static class Builder {
        public final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
