/*
 * Click handler on the zoomed sticker that closes the zoom through the adapter's
 * hideZoomedSticker. StickerPreviewClickListener attaches a new one each time it opens the zoom.
 */
package app.sticker.ui2;

import android.view.View;

public final class PreviewCloseClickListener implements View.OnClickListener {

    public final StickerPreviewAdapter adapter;

    public PreviewCloseClickListener(StickerPreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.hideZoomedSticker();
    }
}
