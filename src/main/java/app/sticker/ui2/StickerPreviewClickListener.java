/*
 * Toggles an enlarged, animated preview of one sticker over the preview grid. If the zoom view is
 * already visible, a click hides it. Otherwise the zoom view is centered on the tapped cell, kept
 * inside the recycler's bounds, loaded with the sticker URI through Fresco with animations
 * autoplaying, and the grid is faded. Clicking the zoom view itself closes it.
 */
package app.sticker.ui2;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import zallatro.maker.sticker.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public final class StickerPreviewClickListener implements View.OnClickListener {

    public final StickerPreviewAdapter adapter;
    public final StickerPreviewAdapter.StickerViewHolder holder;
    public final Uri uri;

    public StickerPreviewClickListener(StickerPreviewAdapter adapter, StickerPreviewAdapter.StickerViewHolder holder, Uri uri) {
        this.adapter = adapter;
        this.holder = holder;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        SimpleDraweeView imgView = holder.imageView;

        boolean shown = adapter.zoomView != null && adapter.zoomView.getVisibility() == View.VISIBLE;

        if (shown) {
            adapter.hideZoomedSticker();
        } else {
            // selectedView is set first to the image and then replaced by the row's itemView when
            // a zoom view exists. Without a zoom view, only the first assignment remains.
            adapter.selectedView = imgView;

            if (adapter.zoomView != null) {
                ViewGroup.MarginLayoutParams layoutParams
                        = (ViewGroup.MarginLayoutParams) adapter.recyclerView.getLayoutParams();
                int left = layoutParams.leftMargin;
                int right = layoutParams.rightMargin;

                int parentRecyclerWidth = adapter.recyclerView.getWidth();
                int parentRecyclerHeight = adapter.recyclerView.getHeight();

                adapter.selectedView = holder.itemView;
                // The center X adds the recycler's left margin to the cell's X, while Y uses the
                // cell's Y alone. For example, left margin 16, cell x 200 and width 100 give a
                // center X of 266.
                float selectedViewCenterX = left + adapter.selectedView.getX() + adapter.selectedView.getWidth() / 2f;
                float selectedViewCenterY = adapter.selectedView.getY() + adapter.selectedView.getHeight() / 2f;
                // The start is the center minus half the zoom size. A center of 266 with a zoom
                // width of 400 gives -134, which the next step raises to 0.
                float zoomViewStartX = selectedViewCenterX - adapter.zoomView.getWidth() / 2f;
                float zoomViewStartY = selectedViewCenterY - adapter.zoomView.getHeight() / 2f;

                //if there is negative (invisible part), reset that to 0
                zoomViewStartX = Math.max(zoomViewStartX, 0);
                zoomViewStartY = Math.max(zoomViewStartY, 0);
                //End x = zoomXStart+ZoomWith

                float zoomViewEndX = zoomViewStartX + adapter.zoomView.getWidth();
                float zoomViewEndY = zoomViewStartY + adapter.zoomView.getHeight();

                //if there is a part out of bound, keep only that overflow (else 0)
                zoomViewEndX = Math.max(
                        zoomViewEndX - parentRecyclerWidth - right,
                        0);
                zoomViewEndY = Math.max(zoomViewEndY - parentRecyclerHeight, 0);

                // Subtracting the overflow moves the view back by exactly the part past the edge.
                // A zoom view larger than the recycler can therefore still end at a negative
                // position.
                adapter.zoomView.setX(zoomViewStartX - zoomViewEndX);
                adapter.zoomView.setY(zoomViewStartY - zoomViewEndY);

                // controller builder with animation autoplay enabled
                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(uri);
                controllerBuilder.setAutoPlayAnimations(true);
                AbstractDraweeController draweeController = controllerBuilder.build();
                adapter.zoomView.setImageResource(R.drawable.x_bg_dote);
                adapter.zoomView.setController(draweeController);

                adapter.zoomView.setVisibility(View.VISIBLE);

                // The grid is faded to 20% opacity while the zoom is shown.
                adapter.recyclerView.setAlpha(0.2f);

                adapter.zoomView.setOnClickListener(new PreviewCloseClickListener(adapter));
            }
        }
    }
}
