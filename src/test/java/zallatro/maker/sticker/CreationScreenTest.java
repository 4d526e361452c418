/*
 * Tests write pack folders into StickerApplication.appDir with pack(), reach CreationActivity from
 * MainActivity through open(), then drive it with clicks while AppHost runs the main looper and
 * starts the activities it asks for. row() waits for the list's first row, and answerDelete()
 * clicks that row's delete icon, checks the dialog text and answers it.
 */
package zallatro.maker.sticker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import com.whatsapp.stand.WhatsAppStandIn;
import zallatro.maker.sticker.activity.*;

/** Issue 6: the creation screen and the user's own packs. */
@RunWith(RobolectricTestRunner.class)
public class CreationScreenTest {

    private CreationActivity creation;
    private RecyclerView list;

    private File pack(String folder, int stickers) throws IOException {
        File dir = new File(StickerApplication.appDir, folder);
        dir.mkdirs();
        // Starting at -1 writes the tray file first, so pack(f, 7) makes 8 files of 100 bytes
        // each: avtrayfile.png and 0.webp to 6.webp.
        for (int i = -1; i < stickers; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, i < 0 ? "avtrayfile.png" : i + ".webp"))) {
                out.write(new byte[100]);
            }
        }
        return dir;
    }

    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until MainActivity's loading view is gone and its item list is non-empty before
        // clicking the creation button.
        AppHost.waitFor(() -> main.loadingView.getVisibility() == View.GONE && !main.items.isEmpty());
        main.findViewById(R.id.bCreation).performClick();
        creation = AppHost.next(main, CreationActivity.class);
        // Checks on the list start only once the creation screen's progress bar is GONE.
        AppHost.waitFor(() -> creation.findViewById(R.id.rlProgressBar).getVisibility() == View.GONE);
        list = creation.findViewById(R.id.rvCreation);
    }

    private View row() {
        AppHost.waitFor(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    @Test
    public void noPacksShowsEmptyImage() {
        open();
        assertEquals(View.VISIBLE, creation.findViewById(R.id.ivEmptyList).getVisibility());
        // With no packs the test expects no adapter at all, not an empty one.
        assertNull(list.getAdapter());
    }

    @Test
    public void listsUserPacksOnly() throws IOException {
        // Dogs has a tray and no stickers; the list of 1 holds only Cats, and only Cats is marked
        // accepted for com.whatsapp.
        pack("Cats_1700000000", 7);
        pack("Dogs_1700000001", 0);
        WhatsAppHost.install("com.whatsapp");
        WhatsAppStandIn.accepted.add("com.whatsapp/zallatro.maker.sticker.stickercontentprovider/Cats_1700000000");
        open();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, creation.findViewById(R.id.ivEmptyList).getVisibility());
        assertEquals("Cats", ((TextView) row().findViewById(R.id.tvPackName)).getText().toString());
        TextView size = row().findViewById(R.id.tvPackSize);
        // 700 is 7 stickers of 100 bytes; the 100-byte tray file is not counted.
        assertTrue(size.getText().toString().endsWith(Formatter.formatShortFileSize(creation, 700)));
        // Index 2 of getCompoundDrawables is the right-hand drawable, expected to be the mark for
        // Cats, which is accepted above.
        assertEquals(R.drawable.ic_right_mark, shadowOf(size.getCompoundDrawables()[2]).getCreatedFromResId());
        // The pack has 7 stickers, but the row is expected to show 6.
        assertEquals(6, ((LinearLayout) row().findViewById(R.id.llStickers)).getChildCount());
    }

    private void answerDelete(int button) {
        row().findViewById(R.id.ivDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Are you sure you want to delete this sticker pack?", message.getText().toString());
        dialog.getButton(button).performClick();
        // Idling runs what the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAsksThenRemoves() throws IOException {
        File dir = pack("Cats_1700000000", 3);
        open();
        // Negative first: the folder and the row must both survive before the positive answer
        // removes them.
        answerDelete(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(dir.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        answerDelete(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dir.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void rowOpensPreviewAfterProgress() throws IOException {
        pack("Cats_1700000000", 3);
        // Cleared first, so the checks below prove that this click set currentPack.
        PreviewActivity.currentPack = null;
        open();
        row().performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // One second of looper time must be enough for the progress dialog to close and the
        // preview to be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(progress.isShowing());
        PreviewActivity preview = AppHost.next(creation, PreviewActivity.class);
        // With default true, this fails when the extra is missing, so it must be present and
        // false.
        assertFalse(preview.getIntent().getBooleanExtra("defaultStickers", true));
        assertEquals("Cats_1700000000", preview.getIntent().getStringExtra("pack"));
        assertEquals("Cats_1700000000", PreviewActivity.currentPack.identifier);
        // 3 counts the .webp files only; the tray file is not a sticker.
        assertEquals(3, PreviewActivity.currentPack.stickers.size());
    }

    @Test
    public void newPackOpensPreview() {
        open();
        creation.findViewById(R.id.bNewPack).performClick();
        PreviewActivity preview = AppHost.next(creation, PreviewActivity.class);
        Intent intent = preview.getIntent();
        // With default true, this passes only when there is no pack extra and defaultStickers is
        // present and false.
        assertFalse(intent.hasExtra("pack") || intent.getBooleanExtra("defaultStickers", true));
        assertEquals("New Pack", preview.toolbar.getTitle().toString());
    }
}
