// Stand-in for Fresco's minified image-pipeline factory (plain stand-in, not the real library).
package e.c.e.e;

/**
 * Keeps the pipeline config it is given.
 */
public class l {
    public static i config;

    public static void j(i config) {
        l.config = config;
    }
}
