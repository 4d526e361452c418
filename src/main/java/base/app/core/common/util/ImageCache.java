package base.app.core.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.ProgressBar;

import a.a.a.a.g.WhitelistCheck;

import app.sticker.model.Sticker;
import app.sticker.model.StickerPack;

import zallatro.maker.sticker.activity.StickerApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Images handed from screen to screen, and the pack files under StickerApplication.appDir.
 */
public class ImageCache {
    public static Bitmap bitmap;
    public static Bitmap pendingImage;

    /**
     * Writes the image scaled to fit a side x side square: the tray as PNG, stickers as WebP.
     */
    public static void saveImage(boolean tray, String path, Bitmap image, int side) {
        Bitmap square = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        float scale = Math.min((float) side / image.getWidth(), (float) side / image.getHeight());
        int width = Math.round(image.getWidth() * scale);
        int height = Math.round(image.getHeight() * scale);
        int left = (side - width) / 2;
        int top = (side - height) / 2;
        new Canvas(square).drawBitmap(image, null, new Rect(left, top, left + width, top + height), new Paint(Paint.FILTER_BITMAP_FLAG));
        try (FileOutputStream out = new FileOutputStream(path)) {
            square.compress(tray ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.WEBP, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the pack in appDir/folder; its name is the folder's part before the last underscore.
     */
    public static StickerPack loadPack(String folder) {
        File dir = new File(StickerApplication.appDir, folder);
        int cut = folder.lastIndexOf('_');
        StickerPack pack = new StickerPack(dir.getName(), cut < 0 ? folder : folder.substring(0, cut), "Demo Studio", "avtrayfile.png", "1", true, false);
        ArrayList<Sticker> stickers = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            // In the order of the file names (IMG_<seconds>.webp), the order they were made in.
            Arrays.sort(files);
            for (File file : files) {
                if (!file.getName().equals(pack.trayImageFile)) {
                    Sticker sticker = new Sticker(file.getName());
                    sticker.size = file.length();
                    stickers.add(sticker);
                }
            }
        }
        pack.setStickers(stickers);
        return pack;
    }

    public static Uri getTrayImageUri(String identifier, String trayImageFile) {
        return Uri.fromFile(new File(StickerApplication.appDir, identifier + "/" + trayImageFile));
    }

    /**
     * Whether WhatsApp or WhatsApp Business has the pack.
     */
    public static boolean isPackAdded(Context context, String identifier) {
        return WhitelistCheck.isWhitelisted(context, identifier);
    }

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getMaxDimension() {
        return getScreenWidth();
    }

    /**
     * A plain dialog with a progress bar that the user cannot cancel.
     */
    public static Dialog createProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }
}
