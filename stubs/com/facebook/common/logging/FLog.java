// Stand-in for Fresco's logging helper (plain stand-in, not the real library).
package com.facebook.common.logging;

import android.util.Log;

/**
 * Writes warnings to the Android log under the class's simple name.
 */
public class FLog {
    public static void w(Class<?> cls, String message) {
        Log.w(cls.getSimpleName(), message);
    }
}
