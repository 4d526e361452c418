// Stand-in for Play Core's minified task completion source (plain stand-in, not the real
// library).
package e.d.a.c.a.g;

/**
 * Owns a task that is completed later.
 */
public class n<T> {
    public final r<T> a = new r<>();
}
