// Stand-in for the minified Picasso request: hands on to the real com.squareup.picasso library.
package e.e.a;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

/**
 * One image request: a Uri, and a placeholder resource shown while it loads.
 */
public class w {
    public final s loader;
    public final Uri uri;
    /**
     * Placeholder drawable resource; 0 means none.
     */
    public int d;

    public w(s loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    /**
     * Loads the image into the view and calls callback.a() once it is shown. The callback may be
     * null.
     */
    public void a(ImageView view, final e_2 callback) {
        RequestCreator request = loader.picasso(view.getContext().getApplicationContext()).load(uri);
        if (d != 0) {
            request.placeholder(d);
        }
        if (callback == null) {
            request.into(view);
        } else {
            request.into(view, new Callback() {
                @Override
                public void onSuccess() {
                    callback.a();
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
    }
}
