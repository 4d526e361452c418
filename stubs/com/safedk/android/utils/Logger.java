// Stand-in for the SafeDK bridge logger (plain stand-in, not the real library).
package com.safedk.android.utils;

import android.util.Log;

/**
 * Writes the bridge's trace lines to the Android log.
 */
public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
