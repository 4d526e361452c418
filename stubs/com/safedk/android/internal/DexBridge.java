// Stand-in for the SafeDK bridge hook (plain stand-in, not the real library).
package com.safedk.android.internal;

import android.app.Application;

/**
 * The hook the application calls before its own onCreate. It does nothing here.
 */
public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
