// Stand-in for Fresco's native-loader holder (plain stand-in, not the real library).
package com.facebook.soloader.nativeloader;

/**
 * Remembers the native loader once it is set.
 */
public class NativeLoader {
    public static SystemDelegate delegate;

    public static boolean isInitialized() {
        return delegate != null;
    }

    public static void init(SystemDelegate delegate) {
        NativeLoader.delegate = delegate;
    }
}
