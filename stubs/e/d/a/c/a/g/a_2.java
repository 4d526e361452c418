// Stand-in for Play Core's minified task completion listener (plain stand-in, not the real
// library).
package e.d.a.c.a.g;

/**
 * Told when a task completes, whether it succeeded or failed.
 */
public interface a_2 {
    void a(r task);
}
