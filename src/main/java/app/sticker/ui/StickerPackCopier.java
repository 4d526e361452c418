/*
 * Copies the sticker files of one pack from assets into the app directory, then hands control back
 * to the main thread. The pack is picked by position from activity.items, and its identifier names
 * both the asset folder pack/<identifier> and the target folder. Copying happens only when that
 * folder does not exist yet; an existing folder counts as done, whatever it holds. Each copied
 * file is also passed to the media scanner.
 */
package app.sticker.ui;

import android.content.res.AssetFileDescriptor;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import zallatro.maker.sticker.activity.MainActivity;
import zallatro.maker.sticker.activity.StickerApplication;

import app.sticker.model.Sticker;
import app.sticker.model.StickerPack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

// Copy a pack from assets to the app folder if it is not there yet
public final class StickerPackCopier implements Runnable {
    public final int position;
    public final MainActivity activity;

    public StickerPackCopier(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * Copies the pack at position from assets into appDir, one folder per identifier. A
     * completion task is always posted afterward.
     */
    @Override
    public final void run() {
        final StickerPack pack = activity.items.get(position);
        String dirname = pack.identifier;
        String appDir = StickerApplication.appDir;
        File storageDir = new File(appDir, dirname);
        // mkdirs runs before any file is written, so the folder exists even if every copy below
        // fails.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
            ArrayList<String> file = new ArrayList<>();
            List<Sticker> avStickers = pack.stickers;
            ArrayList<Sticker> list = new ArrayList<>();
            for (int j = 0; j < avStickers.size(); j++) {
                String fil = avStickers.get(j).fileName;
                String path = dirname + "/" + fil;
                Sticker av = new Sticker(fil);
                // Tray icons are copied like any other file but left out of list.
                if (!fil.contains("avtrayfile.png")) {
                    list.add(av);
                }

                // The length comes from the asset descriptor. When openFd fails, as it does for
                // compressed assets, the error is logged and av.size keeps its earlier value.
                try (AssetFileDescriptor descriptor = activity.getAssets().openFd("pack/" + path)) {
                    final long size = descriptor.getLength();
                    av.size = size;
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                File f = new File(appDir, path);
                byte[] buffer = new byte[1024];
                try (InputStream in = activity.getAssets().open("pack/" + path);
                     FileOutputStream out = new FileOutputStream(f)) {
                    int bytesRead;
                    // read returns -1 at the end of the stream, which ends the loop; each pass
                    // writes only the bytesRead bytes just filled.
                    while ((bytesRead = in.read(buffer, 0, buffer.length)) >= 0) {
                        out.write(buffer, 0, bytesRead);
                    }
                    out.flush();
                    MediaScannerConnection.scanFile(activity,
                            new String[]{f.getPath()},
                            null,
                            MediaScanListener.instance);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            for (Sticker av : list) {
                final long size = av.size;
            }
        }
        new Handler(Looper.getMainLooper()).post(new MainRefreshDoneTask(activity));
    }
}
