// Stand-in for Fresco's fallback native loader (plain stand-in, not the real library).
package com.facebook.soloader.m;

/**
 * The loader used when the native code initializer is absent. It loads nothing here.
 */
public class c_2 {
}
