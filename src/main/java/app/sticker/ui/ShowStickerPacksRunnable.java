/*
 * Main-thread step posted by LoadStickerPacksTask once packList is set. It hides the loading
 * layout. For a non-empty list, it shows the packs in a vertical rvCreation list with a
 * SkipLastItemDivider and hides the empty-state image. Otherwise it shows that image.
 */
package app.sticker.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zallatro.maker.sticker.R;
import zallatro.maker.sticker.activity.CreationActivity;

import app.sticker.ui2.PackListAdapter;

import java.util.Objects;

public final class ShowStickerPacksRunnable implements Runnable {
    public final CreationActivity activity;
    public final RelativeLayout layout;
    public final ImageView imageView;

    @Override
    public final void run() {
        CreationActivity activity = this.activity;
        RelativeLayout layout = this.layout;
        ImageView imageView = this.imageView;
        Objects.requireNonNull(activity);
        layout.setVisibility(View.GONE);
        // A null or empty list leaves the RecyclerView without a layout manager or adapter.
        if (activity.packList != null && activity.packList.size() > 0) {
            RecyclerView recyclerView = activity.findViewById(R.id.rvCreation);
            PackListAdapter listAdapter = new PackListAdapter(activity, activity.packList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // The divider takes its orientation from the layout manager just built, so both stay
            // vertical.
            recyclerView.addItemDecoration(new SkipLastItemDivider(activity, activity, layoutManager.getOrientation()));
            recyclerView.setAdapter(listAdapter);
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public ShowStickerPacksRunnable(CreationActivity activity, RelativeLayout layout, ImageView imageView) {
        this.activity = activity;
        this.layout = layout;
        this.imageView = imageView;
    }
}
