// Stand-in for Fresco's native-loader holder (plain stand-in, not the real library).
package com.facebook.soloader.m;

/**
 * Remembers the native loader once it is set.
 */
public class a_2 {
    public static c_2 loader;

    /**
     * Whether the native loader has been initialised.
     */
    public static boolean b() {
        return loader != null;
    }

    public static void a(c_2 loader) {
        a_2.loader = loader;
    }
}
