/*
 * End-to-end tests of making a sticker pack across the app's screens. makePack() starts a new
 * pack, names it "Cats" from the tray, then picks an emoji and writes text to finish the tray.
 * writeDone() ends each chain by delivering RESULT_OK for the request the preview started,
 * standing in for the forwarded result. addSticker() runs a photo through the picker, crop, eraser
 * and text screens. It then checks the saved sticker file, the refreshed preview cell and the pack
 * size in the toolbar.
 */
package zallatro.maker.sticker;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.format.Formatter;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.sticker.ui2.StickerPreviewAdapter.StickerViewHolder;
import zallatro.maker.sticker.activity.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MakePackTest {
    PreviewActivity p;
    /**
     * The preview's for-result request, kept so writeDone can answer it.
     */
    Intent request;

    /**
     * Waits until the holder at that position is bound, which happens asynchronously.
     */
    RecyclerView.ViewHolder cell(RecyclerView list, int position) {
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    EmojiActivity openEmoji() {
        request = shadowOf(p).getNextStartedActivityForResult().intent;
        return AppHost.next(p, EmojiActivity.class);
    }

    void writeDone(android.app.Activity from) {
        WriteTextActivity w = AppHost.next(from, WriteTextActivity.class);
        w.textInput.setText("Meow");
        // Waits for the text sticker view to be laid out, so done has something to render.
        AppHost.waitFor(() -> w.selectedTextSticker.getWidth() > 0);
        shadowOf(w).clickMenuItem(R.id.menuDone);
        shadowOf(p).receiveResult(request, RESULT_OK, null);
    }

    Bitmap decode(File f, String type, int side) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap b = BitmapFactory.decodeFile(f.getPath(), o);
        // outMimeType checks the encoding, and both sides must equal side, so the image is square.
        assertEquals(type, o.outMimeType);
        assertEquals(side, b.getWidth());
        assertEquals(side, b.getHeight());
        return b;
    }

    File makePack() {
        CreationActivity c = Robolectric.buildActivity(CreationActivity.class).setup().get();
        c.findViewById(R.id.bNewPack).performClick();
        p = AppHost.next(c, PreviewActivity.class);
        p.trayView.performClick();
        p.packNameInput.setText("Cats");
        p.findViewById(R.id.ibOkWrite).performClick();
        EmojiActivity e = openEmoji();
        cell(e.findViewById(R.id.rvEmoji), 0).itemView.performClick();
        writeDone(e);
        File[] dirs = new File(StickerApplication.appDir).listFiles();
        // appDir starts empty in each test, so its only folder is the new pack.
        assertEquals(1, dirs.length);
        return dirs[0];
    }

    @Test
    public void newPack() {
        File dir = makePack();
        // The folder name is the pack name, an underscore and ten digits.
        assertTrue(dir.getName().matches("Cats_\\d{10}"));
        decode(new File(dir, "avtrayfile.png"), "image/png", 96);
        assertEquals("Cats", p.toolbar.getTitle().toString());
    }

    @Test
    public void addSticker() throws Exception {
        File dir = makePack();
        File photo = new File(p.getCacheDir(), "photo.jpg");
        Bitmap b = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Kept so the toolbar subtitle can be checked against the size after the sticker is added.
        long before = PreviewActivity.currentPack.totalSize;
        cell(p.previewList, 0).itemView.performClick();
        EmojiActivity e = openEmoji();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, CAMERA);
        e.findViewById(R.id.bSelectImage).performClick();
        Intent chooser = shadowOf(e).getNextStartedActivity();
        shadowOf(e).receiveResult(chooser, RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo decodes off the main thread; the crop screen starts only when that is done.
        AppHost.waitFor(() -> shadowOf(e).peekNextStartedActivity() != null);
        CropActivity c = AppHost.next(e, CropActivity.class);
        // Cropping needs a laid-out view and frame.
        AppHost.waitFor(() -> c.cropView.getWidth() > 0);
        shadowOf(c).clickMenuItem(R.id.menuCrop);
        EraserActivity er = AppHost.next(c, EraserActivity.class);
        shadowOf(er).clickMenuItem(R.id.menuNext);
        writeDone(er);
        File[] files = dir.listFiles((d, n) -> n.matches("IMG_\\d{10}\\.webp"));
        assertEquals(1, files.length);
        // Stickers are saved as 512x512 WebP; the JPEG and WebP encodings are lossy, so the pixel
        // is checked with thresholds instead of an exact colour.
        int px = decode(files[0], "image/webp", 512).getPixel(10, 256);
        assertTrue(Color.blue(px) > 200 && Color.red(px) < 50);
        StickerViewHolder h = (StickerViewHolder) cell(p.previewList, 0);
        // The cell reloads its image, so the test waits for the 512-wide bitmap.
        AppHost.waitFor(() -> h.imageView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) h.imageView.getDrawable()).getBitmap().getWidth() == 512);
        // The subtitle ends with the short formatted size of the old total plus the new file's
        // length.
        assertTrue(p.toolbar.getSubtitle().toString().endsWith(
                " " + Formatter.formatShortFileSize(p, before + files[0].length())));
    }
}
