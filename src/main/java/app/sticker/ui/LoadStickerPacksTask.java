/*
 * Background scan of StickerApplication.appDir that builds a StickerPack for each subfolder whose
 * name contains an underscore. It stores the list in activity.packList and posts
 * ShowStickerPacksRunnable to the main looper. Each pack takes the folder name as identifier and
 * the text after the first underscore as name. Publisher, tray file name and version "1" are
 * fixed. The pack gets one Sticker per file other than the tray file, sized by its byte length,
 * and folders with no such files are left out. A missing or empty root yields an empty list.
 */
package app.sticker.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import zallatro.maker.sticker.activity.CreationActivity;
import zallatro.maker.sticker.activity.StickerApplication;

import app.sticker.model.Sticker;
import app.sticker.model.StickerPack;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class LoadStickerPacksTask implements Runnable {
    public final CreationActivity activity;
    public final RelativeLayout layout;
    public final ImageView imageView;

    @Override
    public final void run() {
        CreationActivity activity = this.activity;
        RelativeLayout layout = this.layout;
        ImageView imageView = this.imageView;

        Objects.requireNonNull(activity);
        ArrayList<StickerPack> packs = new ArrayList<>();
        File rootDir = new File(StickerApplication.appDir);
        if (rootDir.exists()) {
            File[] list = rootDir.listFiles();
            if (list != null && list.length > 0) {
                for (File f : list) {
                    if (f.isDirectory()) {
                        String folderName = f.getName();
                        // For example, "party_3" gives the name "3" and "my_party_3" gives "my". A
                        // folder name without an underscore splits into one part and is skipped.
                        String[] split = folderName.split("_");
                        if (split != null && split.length > 1) {
                            String stickerName = split[1];
                            File[] stickers = f.listFiles();
                            StickerPack pack = new StickerPack(folderName, stickerName, "Sticker Studio", "avtrayfile.png", "1", true, false);
                            ArrayList<Sticker> sticker = new ArrayList<>();
                            for (File sFile : stickers) {
                                String stName = sFile.getName();
                                // This uses contains, not equals, so any file whose name includes
                                // the tray file name is also left out.
                                if (!stName.contains("avtrayfile.png")) {
                                    Sticker st = new Sticker(stName);
                                    st.size = sFile.length();
                                    sticker.add(st);
                                }
                            }
                            // Only folders with at least one sticker file become packs. A folder
                            // holding just the tray file is dropped.
                            if (sticker.size() > 0) {
                                pack.setStickers(sticker);
                                packs.add(pack);
                            }
                        }
                    }
                }
            }
        }
        // The whole list is replaced in one assignment before the display step is posted, so that
        // step sees the finished list.
        activity.packList = packs;
        new Handler(Looper.getMainLooper()).post(new ShowStickerPacksRunnable(activity, layout, imageView));
    }

    public LoadStickerPacksTask(CreationActivity activity, RelativeLayout layout, ImageView imageView) {
        this.activity = activity;
        this.layout = layout;
        this.imageView = imageView;
    }
}
