// Stand-in for a minified Fresco image-pipeline flag (plain stand-in, not the real library).
package e.c.e.e;

/**
 * A flag StickerApplication sets while initialising the pipeline.
 */
public class m {
    public static boolean a;
}
