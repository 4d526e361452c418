// Stand-in for Play Core's minified review exception (plain stand-in, not the real library).
package e.d.a.c.a.e;

/**
 * A failed review request, with its error code (-1: no Play Store).
 */
public class a_2 extends Exception {
    public final int a;

    public a_2(int errorCode) {
        super("Review error " + errorCode);
        a = errorCode;
    }
}
