// Stand-in for the minified Picasso entry point: hands on to the real com.squareup.picasso
// library.
package e.e.a;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;

/**
 * The shared image loader. Its Picasso is built the first time a request is loaded into a view.
 */
public class s {

    private static final s instance = new s();

    public Picasso picasso;

    public static s d() {
        return instance;
    }

    public w e(Uri uri) {
        return new w(this, uri);
    }

    /**
     * The Picasso instance, built from the given application context on first use.
     */
    public Picasso picasso(Context applicationContext) {
        if (picasso == null) {
            picasso = new Picasso.Builder(applicationContext).build();
        }
        return picasso;
    }
}
