// Stand-in for Fresco's fallback native loader (plain stand-in, not the real library).
package com.facebook.soloader.nativeloader;

/**
 * The loader used when the native code initializer is absent. It loads nothing here.
 */
public class SystemDelegate {
}
