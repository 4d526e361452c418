/*
 * Tests of EraserActivity, each on a solid red image placed in ImageCache.bitmap by start().
 * stroke() turns image coordinates into view coordinates through the view's own matrix, then drags
 * the finger from x 100 to 300. alpha() reads the final bitmap at column 200, which every stroke
 * crosses, so an alpha of 0 means that row was erased. The tests cover scaling on entry, erase
 * width, repair, undo and redo, background, reset and passing the result on.
 */
package zallatro.maker.sticker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.sticker.view.eraser.DrawingView;
import base.app.core.common.util.ImageCache;
import zallatro.maker.sticker.activity.EraserActivity;
import zallatro.maker.sticker.activity.WriteTextActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class EraserTest {
    EraserActivity a;
    DrawingView v;

    void start(int w, int h) {
        ImageCache.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        ImageCache.bitmap.eraseColor(Color.RED);
        a = Robolectric.buildActivity(EraserActivity.class).setup().get();
        v = a.eraserView;
        // stroke() puts the finger 100 px below the row it means to erase, which relies on this
        // cursor setting.
        a.cursorSeekBar.setProgress(50);
    }

    void click(int id) {
        a.findViewById(id).performClick();
    }

    /** A stroke of the cursor along row y of the image, the finger 100 px below it. */
    void stroke(float y) {
        float[] p = {100, y, 300, y};
        // The view draws the image through this matrix, so image row y has to be mapped before it
        // can be touched.
        v.matrix.mapPoints(p);
        EmojiCropTest.touch(v, MotionEvent.ACTION_DOWN, p[0], p[1] + 100);
        EmojiCropTest.touch(v, MotionEvent.ACTION_MOVE, p[2], p[3] + 100);
        EmojiCropTest.touch(v, MotionEvent.ACTION_UP, p[2], p[3] + 100);
    }

    int alpha(int y) {
        return Color.alpha(v.getFinalBitmap().getPixel(200, y));
    }

    /**
     * Counts the fully cleared pixels of column 200 over 200 rows starting at from, as a measure
     * of how wide a stroke centred in that band is.
     */
    int cleared(int from) {
        int n = 0;
        for (int y = from; y < from + 200; y++) n += alpha(y) == 0 ? 1 : 0;
        return n;
    }

    void toast(int id, String text) {
        click(id);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsImageScaledToCanvas() {
        // Given a canvas of 1000 px, the 3000x1500 image is written back as 1000x500: the longer
        // side is scaled to the canvas container's height.
        start(3000, 1500);
        int canvas = a.canvasContainer.getLayoutParams().height;
        assertEquals(canvas, ImageCache.bitmap.getWidth());
        assertEquals(canvas / 2, ImageCache.bitmap.getHeight());
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        // The 2:1 image fills the width, so the left edge at mid-height is red, while the top row
        // at the centre is left transparent.
        assertEquals(Color.RED, shot.getPixel(1, v.getHeight() / 2));
        assertEquals(0, shot.getPixel(v.getWidth() / 2, 1));
        start(1500, 3000);
        assertEquals(canvas, ImageCache.bitmap.getHeight());
        start(400, 300);
        // A 400x300 image is smaller than the canvas and keeps its size, so images are only scaled
        // down.
        assertEquals(400, ImageCache.bitmap.getWidth());
    }

    @Test
    public void eraseClearsUnderCursorAndSizeWidens() {
        start(400, 400);
        click(R.id.tvErase);
        // While erasing is on, the mode button reads Zoom; a second tvErase click turns it off
        // again.
        assertEquals("Zoom", a.modeButton.getText().toString());
        stroke(100);
        assertEquals(0, alpha(100));
        // The default brush clears row 100 but not row 134, 34 rows away.
        assertEquals(255, alpha(134));
        a.sizeSeekBar.setProgress(75);
        stroke(300);
        // At size 75, the band cleared around row 300 is more than twice as tall as the band
        // around row 100.
        assertTrue(cleared(200) > 2 * cleared(0));
        click(R.id.tvErase);
        assertEquals("Erase", a.modeButton.getText().toString());
        // Copied because the view changes its matrix in place; comparing against the live object
        // would always match.
        Matrix before = new Matrix(v.matrix);
        stroke(200);
        // With erasing off, a drag moves the view through its matrix and leaves the pixels alone.
        assertEquals(255, alpha(200));
        assertNotEquals(before, v.matrix);
    }

    @Test
    public void repairPaintsOriginalBackAndUndoReplaysErase() {
        start(400, 400);
        click(R.id.tvErase);
        stroke(100);
        toast(R.id.tvRepair, "Draw on image to repair");
        stroke(100);
        // Repair strokes paint the original red back over the erased row.
        assertEquals(Color.RED, v.getFinalBitmap().getPixel(200, 100));
        click(R.id.tvUndo);
        // Undo removes only the repair stroke, so the earlier erase shows again.
        assertEquals(0, alpha(100));
    }

    @Test
    public void undoRedo() {
        start(400, 400);
        // With an empty history, both buttons only show a toast.
        toast(R.id.tvUndo, "No more undo");
        toast(R.id.tvRedo, "No more redo");
        click(R.id.tvErase);
        stroke(100);
        click(R.id.tvUndo);
        assertEquals(255, alpha(100));
        click(R.id.tvRedo);
        assertEquals(0, alpha(100));
    }

    @Test
    public void backgroundToggles() {
        start(400, 400);
        click(R.id.tvBG);
        // Each tvBG click switches flErase's GradientDrawable fill; two clicks give these two
        // colours in turn.
        assertEquals(0xFF424242, background());
        click(R.id.tvBG);
        assertEquals(0xFFF5F5F5, background());
    }

    int background() {
        return ((GradientDrawable) a.findViewById(R.id.flErase).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void resetRestoresStart() {
        start(400, 400);
        click(R.id.tvErase);
        stroke(100);
        shadowOf(a).clickMenuItem(R.id.menuReset);
        assertEquals(255, alpha(100));
        // Reset empties both stroke stacks and turns drawing off, besides restoring the image, the
        // Erase label and the hidden erase controls.
        assertTrue(v.paths.isEmpty() && v.redoPaths.isEmpty() && !v.drawEnabled);
        assertEquals("Erase", ((TextView) a.findViewById(R.id.tvErase)).getText().toString());
        assertEquals(View.GONE, a.eraseLayout.getVisibility());
    }

    @Test
    public void nextHandsErasedImageOn() {
        start(400, 400);
        click(R.id.tvErase);
        stroke(100);
        shadowOf(a).clickMenuItem(R.id.menuNext);
        // menuNext writes the erased result back into ImageCache, so pixel (200, 100) is
        // transparent there.
        assertEquals(0, Color.alpha(ImageCache.bitmap.getPixel(200, 100)));
        EmojiCropTest.forwards(a, WriteTextActivity.class);
    }
}
