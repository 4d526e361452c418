/*
 * Drives WriteTextActivity under Robolectric: typing creates a TextSticker on imageLayout, the
 * font and colour panels style the selected sticker, the emoji keyboard popup types into the text
 * field, and a shrinking display hides the panels. Done draws the image with its text into
 * ImageCache.pendingImage and finishes with RESULT_OK. start places a 200 by 100 white bitmap in
 * ImageCache.bitmap before the activity is built, and done checks its output against that bitmap.
 */
package zallatro.maker.sticker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import app.sticker.editor.view.text.TextSticker;
import app.sticker.ui2.TypefaceAdapter;
import base.app.core.common.util.ImageCache;
import zallatro.maker.sticker.activity.WriteTextActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WriteTextTest {
    WriteTextActivity a;

    @Before
    public void start() {
        // Must be set before buildActivity. done expects the result to keep these 200 by 100
        // dimensions.
        ImageCache.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        ImageCache.bitmap.eraseColor(Color.WHITE);
        a = Robolectric.buildActivity(WriteTextActivity.class).setup().get();
    }

    void click(RecyclerView list, int position) {
        // Waits because findViewHolderForAdapterPosition returns null until the list has bound
        // that position.
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same; the coordinates are relative to v.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void writeText() {
        a.findViewById(R.id.tvFont).performClick();
        a.findViewById(R.id.tvColor).performClick();
        click(WriteTextActivity.fontPanel, 3);
        // While no text sticker exists, choosing a font only shows this toast.
        assertEquals("select text stickers", ShadowToast.getTextOfLatestToast());
        a.textInput.setText("Hi");
        // Child 1 of imageLayout is the new sticker, and it becomes the selected one.
        TextSticker sticker = (TextSticker) a.imageLayout.getChildAt(1);
        assertEquals("Hi", sticker.getText().toString());
        assertSame(sticker, a.selectedTextSticker);
        // The emoji panel and button are hidden while a text sticker is selected. Clearing the
        // text brings both back.
        assertEquals(View.GONE, WriteTextActivity.emojiPanel.getVisibility());
        assertEquals(View.GONE, a.emojiButton.getVisibility());
        click(WriteTextActivity.fontPanel, 3);
        // Font cell 3 and colour cell 3 apply TYPEFACES[3] and red to the selected sticker.
        assertSame(TypefaceAdapter.TYPEFACES[3], sticker.getTypeface());
        click(WriteTextActivity.colorPanel, 3);
        assertEquals(Color.RED, sticker.getCurrentTextColor());
        a.findViewById(R.id.tvClear).performClick();
        assertEquals("", a.textInput.getText().toString());
        assertEquals(View.VISIBLE, WriteTextActivity.emojiPanel.getVisibility());
        assertEquals(View.VISIBLE, a.emojiButton.getVisibility());
    }

    @Test
    public void emojiKeyboard() {
        a.emojiButton.performClick();
        assertEquals(View.VISIBLE, a.keyboardPopup.popupLayout.getVisibility());
        AppHost.waitFor(() -> WriteTextActivity.emojiKeyboard.getHeight() > 0);
        Keyboard.Key key = WriteTextActivity.emojiKeyboard.getKeyboard().getKeys().get(2);
        // Key coordinates are relative to the keyboard's content area, so the padding is added to
        // land on the centre of key 2.
        float x = key.x + key.width / 2f + WriteTextActivity.emojiKeyboard.getPaddingLeft();
        float y = key.y + key.height / 2f + WriteTextActivity.emojiKeyboard.getPaddingTop();
        touch(WriteTextActivity.emojiKeyboard, MotionEvent.ACTION_DOWN, x, y);
        touch(WriteTextActivity.emojiKeyboard, MotionEvent.ACTION_UP, x, y);
        assertEquals("\uD83D\uDE0D", a.textInput.getText().toString());
        // A touch on the image area closes the popup together with the keyboard.
        touch(a.imageLayout, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.GONE, a.keyboardPopup.popupLayout.getVisibility());
        assertEquals(View.GONE, WriteTextActivity.emojiKeyboard.getVisibility());
    }

    @Test
    public void softKeyboardHidesPanels() {
        a.findViewById(R.id.tvFont).performClick();
        a.findViewById(R.id.tvColor).performClick();
        // Idling first lets the panels and colour bar finish opening, so the assertions that
        // follow see a change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.colorPanelBar.getVisibility());
        // Shrinking the display height and laying out again stands in for the soft keyboard
        // opening; the activity answers by hiding the font panel, colour panel and colour bar.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(1500);
        a.textInput.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, WriteTextActivity.fontPanel.getVisibility());
        assertEquals(View.GONE, WriteTextActivity.colorPanel.getVisibility());
        assertEquals(View.GONE, a.colorPanelBar.getVisibility());
    }

    @Test
    public void done() {
        a.textInput.setText("WWW");
        // Waits until the sticker has been measured, because the output is drawn from the laid-out
        // views.
        AppHost.waitFor(() -> a.selectedTextSticker.getWidth() > 0);
        shadowOf(a).clickMenuItem(R.id.menuDone);
        Bitmap out = ImageCache.pendingImage;
        assertEquals(200, out.getWidth());
        assertEquals(100, out.getHeight());
        // The corner pixel stays white because the text does not reach it.
        assertEquals(Color.WHITE, out.getPixel(2, 2));
        int dark = 0;
        // Counts pixels with a red channel below 100 along row 50 from x 60 to 139. More than
        // three such pixels shows the dark text was drawn into the middle of the image.
        for (int x = 60; x < 140; x++) if (Color.red(out.getPixel(x, 50)) < 100) dark++;
        assertTrue(dark > 3);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
