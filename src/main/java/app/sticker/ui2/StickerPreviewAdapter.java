/*
 * Shows a pack's stickers from StickerApplication.appDir/<identifier>/<fileName>. When
 * defaultStickers is false, the list has one extra trailing cell of TYPE_ADD and sticker cells
 * also take a long press. A tap on a sticker goes to StickerPreviewClickListener with the file's
 * Uri, and hideZoomedSticker undoes the zoom view and dimming. recyclerView is captured on attach,
 * so hideZoomedSticker is only usable after the adapter is attached.
 */
package app.sticker.ui2;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.model.Sticker;
import app.sticker.model.StickerPack;

import zallatro.maker.sticker.R;
import zallatro.maker.sticker.activity.PreviewActivity;
import zallatro.maker.sticker.activity.StickerApplication;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * The stickers of one pack on the preview screen. A user's own pack gets long-press delete and one
 * last cell that adds a sticker.
 */
public class StickerPreviewAdapter extends RecyclerView.Adapter<StickerPreviewAdapter.StickerViewHolder> {

    /**
     * View types: sticker cells come first, then at most one add cell at the end.
     */
    public static final int TYPE_STICKER = 0;
    public static final int TYPE_ADD = 1;

    public PreviewActivity activity;
    public StickerPack pack;
    public SimpleDraweeView zoomView;
    /**
     * True for built-in packs: no add cell and no long-press listener.
     */
    public boolean defaultStickers;
    public RecyclerView recyclerView;
    /**
     * Not used by the code shown here.
     */
    public View selectedView;

    public StickerPreviewAdapter(PreviewActivity activity, StickerPack pack, SimpleDraweeView zoomView, boolean defaultStickers) {
        this.activity = activity;
        this.pack = pack;
        this.zoomView = zoomView;
        this.defaultStickers = defaultStickers;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for hideZoomedSticker, which resets its alpha; it stays null before attach.
        this.recyclerView = recyclerView;
    }

    /**
     * Hides the zoomed sticker and undims the list.
     */
    public void hideZoomedSticker() {
        zoomView.setVisibility(View.GONE);
        // Full alpha undoes any dimming of the list.
        recyclerView.setAlpha(1f);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last sticker is the add cell; with 3 stickers, positions 0 to 2
        // are stickers and 3 is the add cell.
        return position < pack.stickers.size() ? TYPE_STICKER : TYPE_ADD;
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type inflates its own layout, so a recycled holder always matches its position's
        // type.
        int layout = viewType == TYPE_STICKER ? R.layout.adapter_preview_sticker : R.layout.adapter_preview_add;
        View view = LayoutInflater.from(activity).inflate(layout, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.imageView.setOnClickListener(new AddStickerClickListener(this));
            // The add cell loads no image and needs no other listener.
            return;
        }
        Sticker sticker = pack.stickers.get(position);
        // Reads the pack's copy in app storage, under a directory named by its identifier.
        File file = new File(StickerApplication.appDir, pack.identifier + "/" + sticker.fileName);
        Uri uri = Uri.fromFile(file);

        RequestCreator request = Picasso.get().load(uri);
        request.placeholder(R.drawable.x_bg_dote);
        request.into(holder.imageView);

        holder.imageView.setOnClickListener(new StickerPreviewClickListener(this, holder, uri));
        if (!defaultStickers) {
            // Long press is attached only for a user's own pack; defaultStickers is fixed per
            // adapter, so recycled holders never carry the wrong listener.
            holder.imageView.setOnLongClickListener(new StickerLongClickListener(this, sticker));
        }
    }

    @Override
    public int getItemCount() {
        // One extra for the add cell unless the pack is built in; an empty own pack still shows
        // the add cell.
        return pack.stickers.size() + (defaultStickers ? 0 : 1);
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView imageView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.sdvSticker);
        }
    }
}
