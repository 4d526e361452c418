// Stand-in for Fresco's initialisation state (plain stand-in, not the real library).
package com.facebook.drawee.b.a;

/**
 * Whether the pipeline has been initialised, and the controller-builder supplier it set up.
 */
public class b_2 {
    public static boolean b;
    public static e_2 a;
}
