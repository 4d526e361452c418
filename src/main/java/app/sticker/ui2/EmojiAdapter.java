/*
 * Adapter that loads each asset path with Picasso into a grid cell, showing a placeholder until
 * the image arrives, and gives each cell an EmojiClickListener holding the adapter and the holder.
 */
package app.sticker.ui2;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zallatro.maker.sticker.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

/**
 * Grid of the images in assets/emojis; a tap takes the image on to the next screen.
 */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

    public Context context;
    public List<String> assetPaths;

    public EmojiAdapter(Context context, List<String> assetPaths) {
        this.context = context;
        this.assetPaths = assetPaths;
    }

    @NonNull
    @Override
    public EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmojiViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_emoji, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiViewHolder holder, int position) {
        RequestCreator request = Picasso.get().load(Uri.parse("file:///android_asset/" + assetPaths.get(position)));
        // The dotted drawable shows while the image loads and replaces any image left in a
        // recycled cell.
        request.placeholder(R.drawable.x_bg_dote);
        request.into(holder.imageView);
        // A fresh listener per bind, so a recycled cell acts on its new position.
        holder.itemView.setOnClickListener(new EmojiClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty grid instead of a NullPointerException.
        return assetPaths == null ? 0 : assetPaths.size();
    }

    /**
     * Inner, not static, so each holder keeps a reference to its adapter.
     */
    public class EmojiViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.ivEmoji);
        }
    }
}
