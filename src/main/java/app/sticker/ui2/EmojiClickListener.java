/*
 * When a picture in the emoji grid is clicked, this decodes that asset to a bitmap and replaces
 * the picker with WriteTextActivity. FLAG_ACTIVITY_FORWARD_RESULT passes the result duty on, so
 * WriteTextActivity answers whoever started EmojiActivity, which is addImageLauncher when the
 * picker is opened from AddStickerClickListener.
 */
package app.sticker.ui2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import zallatro.maker.sticker.R;
import zallatro.maker.sticker.activity.EmojiActivity;
import zallatro.maker.sticker.activity.WriteTextActivity;

import base.app.core.common.util.ImageCache;

import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

public final class EmojiClickListener implements View.OnClickListener {

    public final EmojiAdapter adapter;
    public final EmojiAdapter.EmojiViewHolder holder;

    public EmojiClickListener(EmojiAdapter adapter, EmojiAdapter.EmojiViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Decodes the chosen asset into the shared ImageCache.bitmap for WriteTextActivity to
     * pick up, then finishes this screen.
     */
    @Override
    public final void onClick(View view) {
        EmojiActivity ac = (EmojiActivity) adapter.context;
        // The asset path is looked up by the holder's current adapter position in the adapter's
        // assetPaths list.
        String asset = adapter.assetPaths.get(holder.getAdapterPosition());

        Bitmap bitmap;
        try (InputStream in = ac.getAssets().open(asset)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // If the asset cannot be opened, the load_failed drawable is decoded instead, so
            // ImageCache.bitmap is still assigned.
            bitmap = BitmapFactory.decodeResource(ac.getResources(), R.drawable.load_failed);
        }
        ImageCache.bitmap = bitmap;
        Intent intent = new Intent(ac, WriteTextActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivityLogged(ac, intent);
        // Finishing right after the forward-result start removes the picker from the back stack.
        ac.finish();
    }

    /**
     * Writes a fixed debug log line, then starts the activity. A null intent is ignored.
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if(intent == null){return;}
        activity.startActivity(intent);
    }
}
