// Stand-in for Play Core's minified review-info request (plain stand-in, not the real library).
package e.d.a.c.a.e;

import e.d.a.c.a.g.n;

/**
 * A review-info request for a Play Store connection: the wrapper and the completion sources it
 * reports to.
 */
public class h {
    public final j a;
    public final n<?> b;
    public final n<?> c;

    public h(j a, n<?> b, n<?> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
