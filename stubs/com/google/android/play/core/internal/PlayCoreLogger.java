// Stand-in for Play Core's logger (plain stand-in, not the real library).
package com.google.android.play.core.internal;

import android.util.Log;

/**
 * Formats messages with String.format and writes them to the Android log.
 */
public class PlayCoreLogger {
    public final String tag;

    public PlayCoreLogger(String tag) {
        this.tag = tag;
    }

    public void d(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public void e(String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
