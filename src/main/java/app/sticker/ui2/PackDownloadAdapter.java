/*
 * Binds each StickerPack to a row: name, a separator and the short total size, up to four
 * thumbnails read from assets, and a download icon. A pack counts as downloaded when a directory
 * named by its identifier exists under StickerApplication.appDir; that check is made at each bind,
 * so rebinding a row refreshes the icon. Download and open clicks go to listeners that get the
 * adapter, the pack directory and the holder or pack, and share the single progress dialog made in
 * the constructor.
 */
package app.sticker.ui2;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

/**
 * Lists the sample packs in assets/pack. Each row shows the name, size, a few thumbnails and the
 * download control; a downloaded pack opens in the preview.
 */
public class PackDownloadAdapter extends RecyclerView.Adapter<PackDownloadAdapter.PackDownloadViewHolder> {

    public Context context;
    public List<StickerPack> packs;
    public Dialog progressDialog;
    public int thumbnailSize;

    public PackDownloadAdapter(Context context, List<StickerPack> packs) {
        this.context = context;
        this.packs = packs;
        // Thumbnails are square, one seventh of the screen width; on a 1080 px wide screen that is
        // 154 px.
        this.thumbnailSize = ImageCache.getScreenWidth() / 7;
        // Made once per adapter and shared by every row's listeners.
        progressDialog = ImageCache.createProgressDialog(context);
    }

    @NonNull
    @Override
    public PackDownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PackDownloadViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_main, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PackDownloadViewHolder vh, int position) {
        StickerPack pack = packs.get(position);
        vh.nameView.setText(pack.name);
        // The text is a space, the separator string, a space and a short size such as 2.5 MB;
        // totalSize is only right after setStickers has run.
        vh.sizeView.setText(" " + context.getString(R.string.doted) + " " + Formatter.formatShortFileSize(context, pack.totalSize));

        // Rows are recycled, so old thumbnails are cleared first; at most four, the tray left out.
        vh.stickersLayout.removeAllViews();
        // pack.stickers must be set before binding, or the loop throws.
        for (Sticker sticker : pack.stickers) {
            // The check comes before adding, so the row stops at four thumbnails.
            if (vh.stickersLayout.getChildCount() == 4) break;
            // The tray image is matched by file name and skipped.
            if (sticker.fileName.equals(pack.trayImageFile)) continue;
            ImageView imgView = new ImageView(context);
            imgView.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
            // Thumbnails come from assets/pack/<identifier>/<fileName>, not from the downloaded
            // copy.
            RequestCreator request = Picasso.get().load(Uri.parse("file:///android_asset/pack/" + pack.identifier + "/" + sticker.fileName));
            request.placeholder(R.drawable.x_bg_dote);
            request.into(imgView);
            vh.stickersLayout.addView(imgView);
        }

        File packDir = new File(StickerApplication.appDir, pack.identifier);
        // A tick for an existing directory, a plus otherwise.
        vh.downloadView.setImageResource(packDir.exists() ? R.drawable.ic_right_mark : R.drawable.ic_plus_mark);
        vh.downloadView.setOnClickListener(new DownloadPackClickListener(this, packDir, vh));
        // The whole row opens the pack; the listener gets the directory to decide with.
        vh.itemView.setOnClickListener(new OpenPackClickListener(this, packDir, pack));
    }

    @Override
    public int getItemCount() {
        // Assumes a non-null list.
        return packs.size();
    }

    public class PackDownloadViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView sizeView;
        public LinearLayout stickersLayout;
        public ImageView downloadView;

        public PackDownloadViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tvPackName);
            this.sizeView = itemView.findViewById(R.id.tvPackSize);
            this.stickersLayout = itemView.findViewById(R.id.llStickers);
            this.downloadView = itemView.findViewById(R.id.ivDownload);
        }
    }
}
