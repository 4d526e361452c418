// Stand-in for Fresco's systrace helper (plain stand-in, not the real library).
package com.facebook.imagepipeline.systrace;

/**
 * Tracing is off here.
 */
public class FrescoSystrace {
    public static boolean isTracing() {
        return false;
    }
}
