/*
 * Robolectric tests of the image picker screen and the crop screen that follows it. start() builds
 * EmojiActivity and gives the package manager one gallery handler and one camera handler, so the
 * chooser the activity builds has real targets to name. Each test clicks, feeds an activity result
 * through the shadow, and waits with AppHost.waitFor for the activity to finish, since decoding
 * runs off the main thread. The picked image reaches the next screen only through the static
 * ImageCache.bitmap, so that field is what most asserts read. The crop test seeds that field
 * itself before it builds CropActivity.
 */
package zallatro.maker.sticker;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import base.app.core.common.util.ImageCache;
import zallatro.maker.sticker.activity.*;
import zallatro.maker.sticker.separate_task.simplecropview.CropImageView;

/**
 * Native graphics mode makes Bitmap pixels, compress and sameAs real, and the fixed qualifiers
 * keep layout sizes the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class EmojiCropTest {
    EmojiActivity a;
    String[] perms = {READ_EXTERNAL_STORAGE, CAMERA};

    @Before
    public void start() {
        a = Robolectric.buildActivity(EmojiActivity.class).setup().get();
        offer(Intent.ACTION_GET_CONTENT, "gal");
        offer(MediaStore.ACTION_IMAGE_CAPTURE, "cam");
    }

    void offer(String action, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".A";
        Intent intent = new Intent(action);
        if (pkg.equals("gal")) intent.setType("image/*");
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * Consumes the next started activity, so call it once per start; the forward-result flag
     * together with the source finishing means the result goes straight back to the first caller.
     */
    public static void forwards(Activity from, Class<?> to) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(from.isFinishing());
    }

    Intent chooser() {
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /**
     * Grants both permissions first, so the click goes straight to the chooser with no permission
     * request.
     */
    Intent pick() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        a.findViewById(R.id.bSelectImage).performClick();
        return chooser();
    }

    /**
     * Returns the package of the chooser's main intent, which tells which handler it leads with.
     */
    static String target(Intent i) {
        return i.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getComponent().getPackageName();
    }

    @Test
    public void emojiGridOpensWriteText() throws Exception {
        RecyclerView rv = a.findViewById(R.id.rvEmoji);
        // The grid fills in asynchronously; the test waits until the progress bar is gone and four
        // cells exist.
        AppHost.waitFor(() -> a.findViewById(R.id.rvProgressBar).getVisibility() == View.GONE && rv.getChildCount() == 4);
        assertEquals(4, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        Bitmap asset = BitmapFactory.decodeStream(a.getAssets().open(a.emojiPaths.get(3)));
        ImageView cell = (ImageView) rv.getChildAt(3);
        // Cell images also load asynchronously, so the test waits until cell 3 shows the same
        // pixels as asset emojiPaths[3].
        AppHost.waitFor(() -> ((BitmapDrawable) cell.getDrawable()).getBitmap().sameAs(asset));
        cell.performClick();
        assertTrue(ImageCache.bitmap.sameAs(asset));
        forwards(a, WriteTextActivity.class);
    }

    @Test
    public void pickedImageOpensCrop() throws Exception {
        Intent c = pick();
        // With both permissions granted, the gallery is the main target and the camera is offered
        // as the first initial intent.
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        assertEquals("gal", target(c));
        assertEquals("cam", ((Intent) c.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getPackage());
        File f = new File(a.getCacheDir(), "p.png");
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
        shadowOf(a).receiveResult(c, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        AppHost.waitFor(() -> a.isFinishing());
        // A width of 30 shows the file was decoded at full size and not turned.
        assertEquals(30, ImageCache.bitmap.getWidth());
        forwards(a, CropActivity.class);
    }

    @Test
    public void cameraShotIsTurnedByItsExif() throws Exception {
        Intent c = pick();
        Intent cam = (Intent) c.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // The camera intent's EXTRA_OUTPUT Uri is where the activity expects the shot, so the test
        // writes a JPEG there in the camera's place.
        String path = cam.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath();
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(path));
        ExifInterface exif = new ExifInterface(path);
        // Orientation 6 is the EXIF quarter-turn value, so the 30x20 shot should come out 20 wide.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        // A camera result carries no data Uri, which makes the activity read its own output file.
        shadowOf(a).receiveResult(c, Activity.RESULT_OK, null);
        AppHost.waitFor(() -> a.isFinishing());
        assertEquals(20, ImageCache.bitmap.getWidth());
    }

    @Test
    public void missingPermissionsAreAskedThenCancelDoesNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(perms);
        a.findViewById(R.id.bSelectImage).performClick();
        assertEquals(123, shadowOf(a).getLastRequestedPermission().requestCode);
        assertArrayEquals(perms, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // Only the camera is granted now; in the results, -1 denies storage and 0 grants the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        a.onRequestPermissionsResult(123, perms, new int[]{-1, 0});
        Intent c = chooser();
        // Without storage, the camera becomes the main target and the initial-intent list is
        // empty.
        assertEquals("cam", target(c));
        assertEquals(0, c.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
        // Clearing the shared static means a bitmap left over from an earlier test cannot make
        // assertNull pass.
        ImageCache.bitmap = null;
        shadowOf(a).receiveResult(c, Activity.RESULT_CANCELED, null);
        // Nothing finishes on cancel, so there is no state to wait on; a fixed pause then draining
        // the main looper lets any posted work run before the checks.
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ImageCache.bitmap);
        assertFalse(a.isFinishing());
    }

    @Test
    public void unreadableImageFallsBackToPlaceholder() {
        // An unreadable file falls back to the x_bg_dote drawable, and the activity still goes on.
        shadowOf(a).receiveResult(pick(), Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///none.png")));
        AppHost.waitFor(() -> a.isFinishing());
        assertTrue(ImageCache.bitmap.sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.x_bg_dote)));
    }

    @Test
    public void cameraResultWithoutFileFallsBackToPlaceholder() {
        // An OK result with no data, whose camera file was never written, also falls back to the
        // placeholder.
        shadowOf(a).receiveResult(pick(), Activity.RESULT_OK, new Intent());
        AppHost.waitFor(() -> a.isFinishing());
        assertTrue(ImageCache.bitmap.sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.x_bg_dote)));
    }

    @Test
    public void cropFrameModesRotateAndCrop() {
        // The left 100x100 square is red and the right half blue, so each crop can be checked by
        // the colour of one pixel.
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        for (int x = 0; x < 100; x++) for (int y = 0; y < 100; y++) b.setPixel(x, y, Color.RED);
        ImageCache.bitmap = b;
        CropActivity c = Robolectric.buildActivity(CropActivity.class).setup().get();
        CropImageView v = c.cropView;
        // Before any drag, the frame spans the whole image.
        assertTrue(v.getCroppedBitmap().sameAs(b));
        // frame is private, so it is read by reflection; it holds view coordinates, which are what
        // the touches need.
        RectF f = ReflectionHelpers.getField(v, "frame");
        // Dragging the bottom-right corner to the frame's centre halves both sides, so 200x100
        // becomes 100x50, all inside the red square, as pixel (99, 49) shows.
        touch(v, MotionEvent.ACTION_DOWN, f.right, f.bottom);
        touch(v, MotionEvent.ACTION_MOVE, f.centerX(), f.centerY());
        touch(v, MotionEvent.ACTION_UP, f.centerX(), f.centerY());
        Bitmap part = v.getCroppedBitmap();
        assertEquals(100, part.getWidth());
        assertEquals(50, part.getHeight());
        assertEquals(Color.RED, part.getPixel(99, 49));
        c.findViewById(R.id.cropSquare).performClick();
        Bitmap sq = v.getCroppedBitmap();
        assertEquals(sq.getWidth(), sq.getHeight());
        // Pixel (99, 50) of the square crop is blue, so the square reaches into the right half.
        assertEquals(Color.BLUE, sq.getPixel(99, 50));
        shadowOf(c).clickMenuItem(R.id.menuRotate);
        Bitmap turned = v.getCroppedBitmap();
        // After menuRotate, red is near the top and blue near the bottom at x = 50, so the halves
        // that lay left and right now lie top and bottom.
        assertEquals(Color.RED, turned.getPixel(50, 10));
        assertEquals(Color.BLUE, turned.getPixel(50, 90));
        shadowOf(c).clickMenuItem(R.id.menuCrop);
        assertTrue(ImageCache.bitmap.sameAs(turned));
        forwards(c, EraserActivity.class);
    }

    /**
     * Builds an event with zero times and no meta state, and sends it through the view's normal
     * touch dispatch.
     */
    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
