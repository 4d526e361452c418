/*
 * Drives PreviewActivity under Robolectric to check a sticker pack's preview grid, sticker zoom,
 * deletion, adding stickers and naming a new pack, the hand-over of the pack to WhatsApp, and the
 * MContentProvider queries WhatsApp makes. setUp clears static state that would otherwise carry
 * over between tests. open then writes a pack folder holding a tray image and N stickers and
 * starts the activity on it. The helpers cell, clickYes, title and emoji read grid cells, dialogs
 * and started intents, while WhatsAppHost installs WhatsApp and answers its ENABLE_STICKER_PACK
 * intents.
 */
package zallatro.maker.sticker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.sticker.model.AdConfig;
import app.sticker.model.Sticker;
import base.app.core.common.util.ImageCache;
import com.whatsapp.stand.WhatsAppStandIn;
import zallatro.maker.sticker.activity.EmojiActivity;
import zallatro.maker.sticker.activity.PreviewActivity;
import zallatro.maker.sticker.activity.StickerApplication;
import zallatro.maker.sticker.smclasses.MContentProvider;

/**
 * The preview screen of a pack, its hand-over to WhatsApp and the content provider WhatsApp reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PreviewScreenTest {

    /**
     * Kept alongside the activity so a test can drive its lifecycle, as addsAndUpdatesInWhatsApp
     * does with pause and resume.
     */
    ActivityController<PreviewActivity> ctl;
    PreviewActivity a;
    File dir;
    /**
     * One bitmap serves as both tray and sticker images; shows() tells a loaded sticker apart by
     * its 512-pixel width.
     */
    Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);

    @Before
    public void setUp() {
        // These statics outlive a single test, so each one is reset; a leftover accepted pack, for
        // instance, would change what the add button says.
        AdConfig.adsEnabled = false;
        PreviewActivity.currentPack = null;
        WhatsAppStandIn.accepted.clear();
        red.eraseColor(Color.RED);
        // Gives the activity an image to store when the emoji screen returns RESULT_OK, which
        // namesNewPack and addsSticker depend on.
        ImageCache.pendingImage = red;
    }

    /**
     * Builds the folder name + "_1700000000" under the app directory; with pack null the activity
     * starts without a pack extra, which is the new-pack path.
     */
    PreviewActivity open(String name, int stickers, String pack) {
        dir = new File(StickerApplication.appDir, name + "_1700000000");
        dir.mkdirs();
        ImageCache.saveImage(true, dir + "/avtrayfile.png", red, 96);
        // Files are written in rotated order. With 5 stickers, i = 0..4 gives s2, s3, s4, s0, s1,
        // so opensPack can check that the pack lists them by name. With 0 stickers the loop never
        // runs, so the modulo by zero is never reached.
        for (int i = 0; i < stickers; i++) ImageCache.saveImage(false, dir + "/s" + (i + stickers / 2) % stickers + ".webp", red, 512);
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("defaultStickers", false);
        // The pack extra must carry the same suffix as the folder so that the id matches the
        // folder just written.
        ctl = Robolectric.buildActivity(PreviewActivity.class, pack == null ? intent : intent.putExtra("pack", pack + "_1700000000")).setup();
        a = ctl.get();
        // A visible add button is taken as the sign that the pack has loaded.
        if (pack != null) AppHost.waitFor(() -> a.addPackButton.getVisibility() == View.VISIBLE);
        return a;
    }

    ImageView cell(int pos) {
        // RecyclerView binds holders only for positions on screen, so the cell is scrolled into
        // view before its holder is looked up.
        a.previewList.scrollToPosition(pos);
        AppHost.waitFor(() -> a.previewList.findViewHolderForAdapterPosition(pos) != null);
        return (ImageView) a.previewList.findViewHolderForAdapterPosition(pos).itemView;
    }

    static boolean shows(ImageView v) {
        // The 512 width singles out the sticker image, as opposed to a placeholder or the 96-pixel
        // tray.
        return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 512;
    }

    /** The colour the view is drawn in, left of its centred text. */
    static int drawn(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 10, v.getHeight() / 2);
    }

    void clickYes() {
        // Presses the positive button of the latest dialog, then idles the main looper so any work
        // the click posted runs before the test asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    Intent emoji() {
        // Takes the next started-for-result intent off the queue and returns it, so the test can
        // answer it with receiveResult.
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(EmojiActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void opensPack() {
        open("Cats", 5, "Cats");
        AppHost.waitFor(() -> shows(cell(4)));
        // Five stickers plus one trailing cell. addsSticker shows that this last cell opens the
        // emoji screen.
        assertEquals(6, a.previewList.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) a.previewList.getLayoutManager()).getSpanCount());
        assertEquals("Cats", a.toolbar.getTitle());
        assertEquals("Demo Studio • " + Formatter.formatShortFileSize(a, PreviewActivity.currentPack.totalSize), a.toolbar.getSubtitle());
        assertEquals("Tap to preview. \n Long Press to delete sticker.", a.notesView.getText().toString());
        assertEquals("Add to WhatsApp", a.addPackButton.getText());
        // The colour the button takes for a five-sticker pack; addToWhatsAppRefusals expects a
        // different colour for a two-sticker pack.
        assertEquals(0xFF00897B, drawn(a.addPackButton));
        StringBuilder names = new StringBuilder();
        for (Sticker s : PreviewActivity.currentPack.stickers) names.append(s.fileName).append(' ');
        // Although open wrote the files in the order s2, s3, s4, s0, s1, the pack lists them by
        // name.
        assertEquals("s0.webp s1.webp s2.webp s3.webp s4.webp ", names.toString());
    }

    @Test
    public void zoomsSticker() {
        open("Cats", 4, "Cats");
        View zoom = a.zoomView;
        cell(3).performClick();
        AppHost.waitFor(() -> shows(a.zoomView) && zoom.getWidth() > 0);
        // The zoomed view must lie wholly inside the grid's horizontal bounds.
        assertTrue(zoom.getX() >= 0 && zoom.getX() + zoom.getWidth() <= a.previewList.getRight());
        assertEquals(View.VISIBLE, zoom.getVisibility());
        // The grid is dimmed to 0.2 while a sticker is zoomed, and set back to 1 when the zoom
        // closes.
        assertEquals(0.2f, a.previewList.getAlpha(), 0);
        zoom.performClick();
        assertEquals(View.GONE, zoom.getVisibility());
        assertEquals(1f, a.previewList.getAlpha(), 0);
        cell(1).performClick();
        // A second click on the same cell closes the zoom it opened.
        cell(1).performClick();
        assertEquals(View.GONE, zoom.getVisibility());
    }

    @Test
    public void deletesSticker() {
        open("Cats", 4, "Cats");
        String file = PreviewActivity.currentPack.stickers.get(0).fileName;
        cell(0).performLongClick();
        clickYes();
        // With 4 stickers, confirming the long-press deletes one file; the adapter then holds 3
        // stickers plus the trailing cell, which is 4 items.
        assertFalse(new File(dir, file).exists());
        assertEquals(4, a.previewList.getAdapter().getItemCount());
        WhatsAppHost.install("com.whatsapp");
        a.addPackButton.performClick();
        // Once WhatsApp has accepted the pack, deleting a sticker is refused.
        assertTrue(WhatsAppHost.answer(a));
        cell(0).performLongClick();
        clickYes();
        assertEquals("Invalid Action", title());
        // 3 stickers plus the tray: the refused deletion left every file in place.
        assertEquals(4, dir.list().length);
    }

    @Test
    public void namesNewPack() {
        // With no pack extra, the activity starts a new pack; open still creates Cats_1700000000
        // on disk.
        open("Cats", 0, null);
        a.trayView.performClick();
        assertEquals(View.VISIBLE, a.writeLayout.getVisibility());
        View ok = a.findViewById(R.id.ibOkWrite);
        ok.performClick();
        assertEquals("Empty not allowed.", a.packNameInput.getError().toString());
        a.packNameInput.setText("cats");
        ok.performClick();
        // "cats" collides with the existing Cats folder even though the case differs.
        assertEquals("Pack name already exist. Try with different name.", a.packNameInput.getError().toString());
        a.packNameInput.setText("Dogs");
        ok.performClick();
        // The name is accepted, so the emoji screen opens; its OK result makes the activity create
        // the pack folder and its tray image under packId.
        shadowOf(a).receiveResult(emoji(), Activity.RESULT_OK, null);
        assertEquals("Dogs", a.toolbar.getTitle());
        assertTrue(new File(StickerApplication.appDir, a.packId + "/avtrayfile.png").exists());
        a.trayView.performClick();
        a.findViewById(R.id.ibCancelWrite).performClick();
        assertEquals(View.GONE, a.writeLayout.getVisibility());
    }

    @Test
    public void addsSticker() {
        // The grid shows 29 stickers, so position 29 is the trailing add cell.
        open("Cats", 29, "Cats");
        cell(29).performClick();
        shadowOf(a).receiveResult(emoji(), Activity.RESULT_OK, null);
        // 30 stickers plus the tray. Clicking the add cell at position 30 is then refused with a
        // toast and starts nothing, so 30 is the cap.
        assertEquals(31, dir.list().length);
        cell(30).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You have maximum sticker in this pack."));
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void backRemovesEmptyUserPack() {
        // open reassigns dir on each call, so each assertion checks the folder of the pack just
        // closed. A pack with stickers survives back, an empty pack is deleted, and a new pack
        // only finishes the activity.
        open("Cats", 1, "Cats").onBackPressed();
        assertTrue(dir.exists());
        open("Dogs", 0, "Dogs").onBackPressed();
        assertFalse(dir.exists());
        open("New", 0, null).onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void addToWhatsAppRefusals() {
        open("Cats", 2, "Cats");
        // Two stickers are too few: the button is drawn in this colour and a click brings up
        // "Invalid Action". With three, the click goes on to check for WhatsApp.
        assertEquals(0xFFE53935, drawn(a.addPackButton));
        a.addPackButton.performClick();
        assertEquals("Invalid Action", title());
        open("Dogs", 3, "Dogs").addPackButton.performClick();
        // WhatsApp is not installed yet, so a toast appears instead of an intent being sent.
        assertEquals(a.getString(R.string.update_whatsapp), ShadowToast.getTextOfLatestToast());
        WhatsAppHost.install("com.whatsapp");
        a.addPackButton.performClick();
        new File(dir, "s0.webp").delete();
        assertFalse(WhatsAppHost.answer(a));
        AppHost.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("packNotAdded") != null);
        assertEquals("The sticker pack was not added to WhatsApp.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        clickYes();
        AppHost.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("packNotAdded") == null);
    }

    @Test
    public void addsAndUpdatesInWhatsApp() {
        open("Cats", 3, "Cats");
        WhatsAppHost.install("com.whatsapp");
        a.addPackButton.performClick();
        Intent sent = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals("Cats_1700000000", sent.getStringExtra("sticker_pack_id"));
        assertEquals("Cats", sent.getStringExtra("sticker_pack_name"));
        assertTrue(WhatsAppHost.answer(a));
        // The label is read again on resume, and after WhatsApp's acceptance it reads "Open
        // WhatsApp".
        ctl.pause().resume();
        assertEquals("Open WhatsApp", a.addPackButton.getText());
        cell(3).performClick();
        shadowOf(a).receiveResult(emoji(), Activity.RESULT_OK, null);
        // Adding a sticker to an accepted pack switches the button to an update, which raises
        // imageDataVersion to "2" and shows a toast.
        assertEquals("Update in WhatsApp", a.addPackButton.getText());
        a.addPackButton.performClick();
        assertEquals("2", PreviewActivity.currentPack.imageDataVersion);
        assertEquals("Updated sticker list in whatsapp", ShadowToast.getTextOfLatestToast());
        a.addPackButton.performClick();
        // Once the pack is up to date, a click launches WhatsApp itself.
        assertEquals("com.whatsapp", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void opensWhatsAppBusiness() {
        open("Cats", 3, "Cats");
        // Only the business package is installed, so both the pack intent and the launch go to it.
        WhatsAppHost.install("com.whatsapp.w4b");
        a.addPackButton.performClick();
        assertTrue(WhatsAppHost.answer(a));
        a.addPackButton.performClick();
        assertEquals("com.whatsapp.w4b", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void providerServesOpenPack() throws Exception {
        open("Cats", 3, "Cats");
        MContentProvider p = Robolectric.setupContentProvider(MContentProvider.class, "zallatro.maker.sticker.stickercontentprovider");
        String base = "content://zallatro.maker.sticker.stickercontentprovider/", id = a.packId;
        String f = PreviewActivity.currentPack.stickers.get(0).fileName, sticker = "stickers_asset/" + id + "/" + f;
        Cursor c = p.query(Uri.parse(base + "metadata"), null, null, null, null);
        c.moveToFirst();
        // The first five columns of the metadata row are pack id, name, publisher, tray file and
        // "1".
        assertEquals(id + " Cats Demo Studio avtrayfile.png 1", c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getString(4));
        assertEquals(1, p.query(Uri.parse(base + "metadata/" + id), null, null, null, null).getCount());
        assertEquals(3, p.query(Uri.parse(base + "stickers/" + id), null, null, null, null).getCount());
        assertEquals(new File(dir, f).length(), p.openAssetFile(Uri.parse(base + sticker), "r").getParcelFileDescriptor().getStatSize());
        new File(StickerApplication.appDir, "../secret").createNewFile();
        // A path that climbs out of the stickers folder gets null rather than the file placed
        // beside the app directory.
        assertNull(p.openAssetFile(Uri.parse(base + "stickers_asset/../secret"), "r"));
        String[] types = {"metadata", "metadata/" + id, "stickers/" + id, sticker, "stickers_asset/" + id + "/avtrayfile.png"};
        StringBuilder got = new StringBuilder();
        // The authority prefix is removed so the expected string can list the bare MIME types.
        for (String t : types) got.append(p.getType(Uri.parse(base + t)).replace("vnd.zallatro.maker.sticker.stickercontentprovider.", "")).append(' ');
        assertEquals("vnd.android.cursor.dir/metadata vnd.android.cursor.item/metadata vnd.android.cursor.dir/stickers image/webp image/png ", got.toString());
    }

    @Test
    public void providerAnswersEmptyForPackNotOpen() {
        MContentProvider p = Robolectric.setupContentProvider(MContentProvider.class, "zallatro.maker.sticker.stickercontentprovider");
        String base = "content://zallatro.maker.sticker.stickercontentprovider/";
        for (String t : new String[]{"metadata", "metadata/Cats_1700000000", "stickers/Cats_1700000000"})
            assertEquals(t, 0, p.query(Uri.parse(base + t), null, null, null, null).getCount());
        open("Cats", 3, "Cats");
        // Only the open pack is served; querying another id gives no rows.
        assertEquals(0, p.query(Uri.parse(base + "metadata/Dogs_1700000000"), null, null, null, null).getCount());
    }
}
