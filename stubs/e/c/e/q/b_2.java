// Stand-in for Fresco's minified systrace helper (plain stand-in, not the real library).
package e.c.e.q;

/**
 * Tracing is off here.
 */
public class b_2 {
    public static boolean b() {
        return false;
    }
}
