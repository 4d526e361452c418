// Stand-in for Fresco's native-code switch (plain stand-in, not the real library).
package com.facebook.imagepipeline.core;

/**
 * Whether the pipeline is to use its native code; StickerApplication turns it on.
 */
public class NativeCodeSetup {
    public static boolean useNativeCode;

    public static void setUseNativeCode(boolean useNativeCode) {
        NativeCodeSetup.useNativeCode = useNativeCode;
    }
}
