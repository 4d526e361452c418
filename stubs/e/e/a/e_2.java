// Stand-in for the minified Picasso callback: hands on to com.squareup.picasso.Callback (see w).
package e.e.a;

/**
 * Told when an image request has been shown.
 */
public interface e_2 {
    void a();
}
