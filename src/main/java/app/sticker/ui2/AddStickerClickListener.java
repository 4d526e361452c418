/*
 * Stops a sticker from being added to the current pack once it holds 30 or more, showing a toast
 * instead. Otherwise it opens EmojiActivity through the preview activity's addImageLauncher, so
 * the picked result comes back to that launcher. The pack is read from the static
 * PreviewActivity.currentPack, not from the adapter.
 */
package app.sticker.ui2;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.sticker.model.StickerPack;

import zallatro.maker.sticker.activity.EmojiActivity;
import zallatro.maker.sticker.activity.PreviewActivity;

public final class AddStickerClickListener implements View.OnClickListener {

    public final StickerPreviewAdapter adapter;

    public AddStickerClickListener(StickerPreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        PreviewActivity ac = adapter.activity;
        StickerPack pack = PreviewActivity.currentPack;
        // A null pack or a null sticker list counts as having room, so the picker still opens.
        if (pack != null && pack.stickers != null && pack.stickers.size() >= 30) {//Maximum 30 stickers for a pack
            Toast.makeText(ac,
                    "You have maximum sticker in this pack.\n Create new pack or remove some stickers from this pack to add more stickers.",
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(ac, EmojiActivity.class);
            ac.addImageLauncher.launch(intent);
        }
    }
}
