/*
 * Main-thread step that follows LoadEmojiAssetsRunnable. It hides the loading layout and fills the
 * rvEmoji list with a four-column grid backed by the paths that runnable stored in
 * activity.emojiPaths.
 */
package app.sticker.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zallatro.maker.sticker.R;
import zallatro.maker.sticker.activity.EmojiActivity;

import app.sticker.ui2.EmojiAdapter;

import java.util.Objects;

public final class EmojiGridSetupRunnable implements Runnable {
    public final EmojiActivity activity;
    public final RelativeLayout layout;

    @Override
    public final void run() {
        EmojiActivity activity = this.activity;
        RelativeLayout layout = this.layout;
        Objects.requireNonNull(activity);
        layout.setVisibility(View.GONE);
        RecyclerView recyclerView = activity.findViewById(R.id.rvEmoji);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        // The adapter gets the activity's current emojiPaths list. That list has to be set before
        // this runs, and LoadEmojiAssetsRunnable posts this step only after its listing attempt.
        recyclerView.setAdapter(new EmojiAdapter(activity, activity.emojiPaths));
    }

    public EmojiGridSetupRunnable(EmojiActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }
}
