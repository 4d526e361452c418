/*
 * Scans the assets folder pack and builds one StickerPack per subfolder, with a Sticker for every
 * file inside and its size from the asset descriptor. Each pack is appended to activity.items. A
 * MainRefreshTask is then posted to the main looper, and this also happens when listing fails.
 */
package app.sticker.ui;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import zallatro.maker.sticker.activity.MainActivity;

import app.sticker.model.Sticker;
import app.sticker.model.StickerPack;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Load the sticker packs from assets.
 */
public final class StickerPackLoader implements Runnable {
    public final MainActivity activity;

    public StickerPackLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AssetManager am = activity.getAssets();
        try {
            String[] dir = am.list("pack");
            if (dir.length > 0) {
                for (final String aDir : dir) {
                    // The folder name serves as both identifier and name; the publisher, tray file
                    // name and other fields are the same fixed values for every pack.
                    StickerPack ep = new StickerPack(aDir,
                            aDir, "Sample Studio", "avtrayfile.png",
                            "1", true, false);
                    final ArrayList<Sticker> avStickers = new ArrayList<>();
                    for (String file : am.list("pack/" + aDir)) {
                        final String path = aDir + "/" + file;
                        Sticker av = new Sticker(file);
                        avStickers.add(av);
                        // A size that can't be read is logged, and the sticker is still kept in
                        // the list.
                        try (AssetFileDescriptor descriptor = am.openFd("pack/" + path)) {
                            final long size = descriptor.getLength();
                            av.size = size;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    ep.setStickers(avStickers);
                    // items is filled from this background thread before the refresh is
                    // posted.
                    activity.items.add(ep);
                }
            }
        } catch (IOException e) {
            // Nothing more to do
        }
        new Handler(Looper.getMainLooper()).post(new MainRefreshTask(activity));
    }
}
