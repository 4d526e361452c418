/*
 * Background step that lists the "emojis" asset folder and stores one "emojis/<name>" path per
 * entry in activity.emojiPaths. It then posts EmojiGridSetupRunnable to the main looper to build
 * the grid.
 */
package app.sticker.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import zallatro.maker.sticker.activity.EmojiActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public final class LoadEmojiAssetsRunnable implements Runnable {
    public final EmojiActivity activity;
    public final RelativeLayout layout;

    @Override
    public final void run() {
        EmojiActivity activity = this.activity;
        RelativeLayout layout = this.layout;
        Objects.requireNonNull(activity);
        try {
            String[] emojiArr = activity.getAssets().list("emojis");
            ArrayList<String> list = new ArrayList<>();
            for (String folderName : emojiArr) {
                // For example, an entry "smile" becomes "emojis/smile", a path relative to the
                // asset root.
                String path = "emojis/" + folderName;
                list.add(path);
            }
            activity.emojiPaths = list;
        } catch (IOException e) {
            // On IOException, emojiPaths keeps its previous value. The grid step is still posted
            // below, so the loading layout is hidden either way.
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).post(new EmojiGridSetupRunnable(activity, layout));
    }

    public LoadEmojiAssetsRunnable(EmojiActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }
}
