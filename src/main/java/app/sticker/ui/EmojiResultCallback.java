package app.sticker.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import zallatro.maker.sticker.activity.EmojiActivity;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EmojiResultCallback implements ActivityResultCallback {
    public final EmojiActivity activity;

    @Override
    public final void onActivityResult(Object object) {
        EmojiActivity activity = this.activity;
        ActivityResult result = (ActivityResult) object;
        Objects.requireNonNull(activity);
        // Only RESULT_OK starts loading. The data may be null, and each result gets a fresh
        // single-thread executor, shut down once its one task is done.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            ExecutorService worker = Executors.newSingleThreadExecutor();
            worker.execute(new BitmapLoader(activity, data));
            worker.shutdown();
        }
    }

    public EmojiResultCallback(EmojiActivity activity) {
        this.activity = activity;
    }
}
