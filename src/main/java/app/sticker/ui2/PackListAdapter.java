/*
 * Fills the user's pack list with one row per StickerPack. Each row shows a display name, the
 * total size, a mark for whether the pack has been added, and up to six thumbnails loaded with
 * Picasso from appDir/identifier/fileName. Every bind attaches fresh PackClickListener and
 * DeletePackClickListener instances, which reach back into this adapter's public context, packs
 * and progressDialog. ConfirmDeletePackListener edits packs directly and then calls
 * notifyDataSetChanged.
 */
package app.sticker.ui2;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.model.Sticker;
import app.sticker.model.StickerPack;

import zallatro.maker.sticker.R;
import zallatro.maker.sticker.activity.StickerApplication;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import base.app.core.common.util.ImageCache;

import java.io.File;
import java.util.List;

public class PackListAdapter extends RecyclerView.Adapter {

    public Context context;
    public String stickersDir;
    /**
     * The caller's list is stored as given and indexed by position. Removals made by the delete
     * listener therefore change what getItemCount and binding see.
     */
    public List<StickerPack> packs;
    /**
     * Created once per adapter and shared by every row's open flow: PackClickListener shows it and
     * OpenPreviewRunnable dismisses it.
     */
    public Dialog progressDialog;

    public PackListAdapter(Context context, List<StickerPack> packs) {
        this.context = context;
        this.packs = packs;
        // Each thumbnail side is one seventh of the screen width using integer division, so a
        // width of 1080 gives 154.
        this.thumbnailSize = ImageCache.getScreenWidth() / 7;
        stickersDir = StickerApplication.appDir;
        progressDialog = ImageCache.createProgressDialog(context);
    }

    /**
     * Square side in pixels of each thumbnail view, before its 12 px margins.
     */
    public int thumbnailSize;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adapter_creation, parent, false);

        return new PackViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        PackViewHolder vh = (PackViewHolder) holder;

        StickerPack pack = packs.get(position);

        String identifier = pack.identifier;

        // The separator string from resources is padded with a space on each side and followed by
        // totalSize in the platform's short file-size form.
        String size = " " + context.getString(R.string.doted) + " ";
        size += Formatter.formatShortFileSize(context, pack.totalSize);

        vh.sizeView.setText(size);

        String packName = identifier;
        // An identifier with an underscore shows only the part before the last one, so "cats_12"
        // shows "cats" and "my_cats_12" shows "my_cats". A leading underscore gives an empty name;
        // a trailing one alone keeps the full identifier.
        String[] split = identifier.split("_");
        // A length above 1 needs at least one underscore with text after it. The cut is then made
        // at the last underscore, not the first.
        if (split != null && split.length > 1) {
            packName = identifier.substring(0, identifier.lastIndexOf('_'));
        }

        // Both branches put the mark at the end (right) position of the size text. The right mark
        // appears when ImageCache reports the pack as added, and the plus mark otherwise.
        if (ImageCache.isPackAdded(context, pack.identifier))
            vh.sizeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_mark, 0);
        else
            vh.sizeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_plus_mark, 0);

        vh.nameView.setText(packName);
        vh.nameView.setSelected(true);

        // Row views are recycled, so thumbnails from a previously bound pack must be cleared;
        // without this, they would pile up in the row.
        vh.stickersLayout.removeAllViews();
        List<Sticker> stickers = pack.stickers;
        int stickerSize = stickers.size();
        // The count is capped at six: a pack of 10 shows 6 thumbnails, and a pack of 4 shows 4.
        if (stickerSize > 6) stickerSize = 6;

        if (stickerSize > 0) {

            for (int i = 0; i < stickerSize; i++) {

                ImageView imgView = new ImageView(context);

                int side = thumbnailSize;
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(side, side);

                // Margins and padding are raw pixels, not density-scaled.
                layoutParams.setMargins(12, 12, 12, 12);
                imgView.setLayoutParams(layoutParams);
                imgView.setPadding(12, 12, 12, 12);

                imgView.setBackgroundResource(R.drawable.x_bg_dote);

                // Only exceptions thrown while building the path or request are caught. The framed
                // view is still added, so the row keeps its slot.
                try {

                    String fileName = stickersDir + "/" + identifier + "/" + stickers.get(i).fileName;
                    File imgFile = new File(fileName);

                    // image request with the dotted background as placeholder
                    RequestCreator request = Picasso.get().load(Uri.fromFile(imgFile));
                    request.placeholder(R.drawable.x_bg_dote);
                    request.into(imgView);


                } catch (Exception e) {
                    e.printStackTrace();
                }

                vh.stickersLayout.addView(imgView);
            }
        }


        // Both the open and delete listeners get the same appDir/identifier folder.
        File packDir = new File(stickersDir, identifier);
        vh.deleteView.setOnClickListener(new DeletePackClickListener(this, packDir, vh));

        // The preview receives the full identifier, the pack's folder name.
        vh.itemView.setOnClickListener(new PackClickListener(this, packDir, identifier));
    }


    @Override
    public int getItemCount() {
        return this.packs.size();
    }

    /**
     * Holds the four views of one row, each found by id once when the holder is created.
     */
    public class PackViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView nameView;
        public TextView sizeView;
        public LinearLayout stickersLayout;
        public ImageView deleteView;

        public PackViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.nameView = this.itemView.findViewById(R.id.tvPackName);
            this.sizeView = this.itemView.findViewById(R.id.tvPackSize);
            this.stickersLayout = this.itemView.findViewById(R.id.llStickers);
            this.deleteView = this.itemView.findViewById(R.id.ivDelete);
        }
    }
}
