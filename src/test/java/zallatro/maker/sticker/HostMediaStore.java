package zallatro.maker.sticker;

import android.provider.MediaStore;

import org.robolectric.annotation.Implements;

/**
 * Host fix: Robolectric's MediaStore.Images.Media.getBitmap answers a blank 100x100 image for any
 * Uri; with this empty shadow the framework's own code reads the Uri, as a device does.
 */
@Implements(MediaStore.Images.Media.class)
public class HostMediaStore {
}
