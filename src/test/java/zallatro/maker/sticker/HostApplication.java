package zallatro.maker.sticker;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import zallatro.maker.sticker.activity.StickerApplication;

/**
 * Host fix: a device creates the manifest's content providers before Application.onCreate, while
 * Robolectric creates them on first use; PicassoProvider must exist first, as Picasso.get() reads
 * the context it keeps.
 */
public class HostApplication extends StickerApplication {

    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(PicassoProvider.class, getPackageName() + ".com.squareup.picasso");
        super.onCreate();
    }
}
