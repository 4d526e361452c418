package app.sticker.ui;

import android.content.Intent;

import zallatro.maker.sticker.activity.CropActivity;
import zallatro.maker.sticker.activity.EmojiActivity;

/**
 * Main-thread step once ImageCache.bitmap holds the picked photo: opens the cropper, handing it the
 * pending result, and closes the emoji screen.
 */
public final class ImageUpdateTask implements Runnable {
    public final EmojiActivity activity;

    public ImageUpdateTask(EmojiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        activity.finish();
    }
}
