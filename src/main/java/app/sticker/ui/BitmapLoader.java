/*
 * Builds the bitmap for the next editing step from either a camera capture or a picked image, then
 * hands it to the main thread. run reads the source and falls back to a bundled drawable when
 * reading fails. In the camera case it also rotates the result by its EXIF orientation. The bitmap
 * is left in the static ImageCache.bitmap, and an ImageUpdateTask is posted to the main looper
 * only after that field is set, so the task sees the new value.
 */
package app.sticker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import zallatro.maker.sticker.R;
import zallatro.maker.sticker.activity.EmojiActivity;

import base.app.core.common.util.ImageCache;

import java.io.File;
import java.io.IOException;

/**
 * Loads bitmap for next step.
 */
public final class BitmapLoader implements Runnable {
    /**
     * Result intent from the picker; a null value selects the camera branch in run.
     */
    public final Intent intent;
    public final EmojiActivity activity;

    public BitmapLoader(EmojiActivity activity, Intent data) {
        this.activity = activity;
        this.intent = data;
    }

    @Override
    public final void run() {
        Bitmap bitmapFromGalleryOrCamera;
        // A null result intent is treated as a camera capture. The photo is read from
        // avcamera.jpeg in the external cache directory. A missing address (no external cache
        // directory, or a result without data) falls back like an unreadable file.
        if (intent == null) {
            Uri uritemp;
            File filestorage = activity.getExternalCacheDir();
            if (filestorage != null) {
                uritemp = Uri.fromFile(new File(filestorage.getPath(), "avcamera.jpeg"));
            } else {
                uritemp = null;
            }
            try {
                bitmapFromGalleryOrCamera = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uritemp);
            } catch (IOException | NullPointerException e1) {
                e1.printStackTrace();
                bitmapFromGalleryOrCamera = BitmapFactory.decodeResource(
                        activity.getResources(),
                        R.drawable.x_bg_dote);
            }

            // Orientation is read from the file itself, not from the decoded bitmap. A null
            // uritemp makes getPath throw here; that is caught below and leaves the bitmap
            // unrotated.
            try {
                ExifInterface exif = new ExifInterface(uritemp.getPath());
                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                // Example: a photo tagged ORIENTATION_ROTATE_90 is turned by 90 degrees, while
                // undefined, normal or mirrored tags fall to default and keep the bitmap as
                // decoded.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        bitmapFromGalleryOrCamera = EmojiActivity.rotateBitmap(bitmapFromGalleryOrCamera, 90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        bitmapFromGalleryOrCamera = EmojiActivity.rotateBitmap(bitmapFromGalleryOrCamera, 180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        bitmapFromGalleryOrCamera = EmojiActivity.rotateBitmap(bitmapFromGalleryOrCamera, 270);
                        break;
                    default:
                        break;
                }
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // The picked image's URI; a null URI ends on the fallback drawable, as in the camera
            // branch. This branch applies no EXIF rotation.
            Uri imageUriOrCacheUri = intent.getData();
            try {
                bitmapFromGalleryOrCamera = MediaStore.Images.Media.getBitmap(
                        activity.getContentResolver(),
                        imageUriOrCacheUri);
            } catch (IOException | NullPointerException e1) {
                e1.printStackTrace();
                bitmapFromGalleryOrCamera = BitmapFactory.decodeResource(
                        activity.getResources(),
                        R.drawable.x_bg_dote);
            }
        }
        // Stored before the post below so the main-thread task reads this bitmap; it replaces
        // whatever was cached before.
        ImageCache.bitmap = bitmapFromGalleryOrCamera;
        new Handler(Looper.getMainLooper()).post(new ImageUpdateTask(activity));
    }
}
