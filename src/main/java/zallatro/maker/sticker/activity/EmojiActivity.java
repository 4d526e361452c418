/*
 * Emoji screen. It loads emoji asset data on a background thread while a progress overlay is
 * shown, and has a button that, through a permission-checking click handler, opens a single picker
 * combining camera apps and gallery apps. launchImagePicker adds camera capture intents only when
 * CAMERA is granted and content-pick intents only when storage read is granted. It then wraps them
 * in one chooser started through pickerLauncher, whose result goes to EmojiResultCallback. A
 * permission result for request code 123 opens the same picker.
 */
package zallatro.maker.sticker.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import zallatro.maker.sticker.R;

import app.sticker.ui.EmojiPermissionClick;
import app.sticker.ui.EmojiResultCallback;
import app.sticker.ui.LoadEmojiAssetsRunnable;
import app.sticker.ui.ShareIntentActivity;
import app.sticker.model.AdConfig;

import com.applovin.mediation.ads.MaxAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EmojiActivity extends AppCompatActivity {

    public List<String> emojiPaths;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji);

        if (AdConfig.adsEnabled) {
            MaxAdView bnrView = new MaxAdView(getString(R.string.bnr_id), this);
            int ht = getResources().getDimensionPixelSize(R.dimen.banner_height);
            FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ht);
            bnrView.setLayoutParams(lParams);
            bnrView.setBackgroundColor(getResources().getColor(android.R.color.white));
            LinearLayout bnrContent = findViewById(R.id.bnrContent);
            bnrContent.addView(bnrView);
            bnrView.loadAd();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_emojis));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.bSelectImage).setOnClickListener(new EmojiPermissionClick(this));

        RelativeLayout rlProgressBar = findViewById(R.id.rvProgressBar);
        rlProgressBar.setVisibility(View.VISIBLE);

        // A one-off single-thread executor runs the loading task. shutdown lets that task finish
        // and then lets the thread end.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new LoadEmojiAssetsRunnable(this, rlProgressBar));
        executorService.shutdown();
    }

    /**
     * Returns a new bitmap rotated by degrees. createBitmap sizes the result to the rotated
     * bounds, so 100x50 turned 90 degrees gives 50x100, and filtering smooths the pixels.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix rotateMatrix = new Matrix();
        rotateMatrix.postRotate(degrees);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);
    }

    /**
     * Checks whether the given permissions have been granted.
     */
    public final boolean hasPermissions(String[] perms) {
        // Starts false, so an empty array returns false. The loop stops at the first denied
        // permission, so true means every listed permission is granted.
        boolean success = false;
        for (String perm : perms) {
            success = checkCallingOrSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
            if (!success) {
                break;
            }
        }
        return success;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions,
                grantResults);
        // Any single grant is enough to open the picker, because launchImagePicker checks each
        // permission again and adds only the sources whose permission is held.
        if (requestCode == 123) {
            if (grantResults != null) {
                for (int ret : grantResults) {
                    if (ret == PackageManager.PERMISSION_GRANTED) {
                        launchImagePicker();
                        break;
                    } // Doesn't check for all permissions
                }
            }
        }
    }

    public final void launchImagePicker() {
        String imagePermissions = Manifest.permission.READ_EXTERNAL_STORAGE;
        String cameraPermissions = Manifest.permission.CAMERA;
        // Each permission is checked on its own, so camera or gallery entries can appear without
        // the other.
        boolean imagePermissionAllowed = hasPermissions(new String[]{imagePermissions});
        boolean cameraPermissionAllowed = hasPermissions(new String[]{cameraPermissions});
        ShareIntentActivity shareCompat = new ShareIntentActivity(this);
        List<Intent> resolvedIntents = new ArrayList<>();
        PackageManager packageManager = shareCompat.context.getPackageManager();
        if (cameraPermissionAllowed) {
            List<Intent> takePictures = new ArrayList<>();
            // The external cache dir can be null when external storage is unavailable; in that
            // case no output extra is added.
            File sdcard = shareCompat.context.getExternalCacheDir();
            Uri uri = null;
            if (sdcard != null) {
                // A fixed file name means each capture overwrites the previous photo at this path.
                uri = Uri.fromFile(new File(sdcard.getPath(), "avcamera.jpeg"));
            }
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            List<ResolveInfo> cameraResList = packageManager.queryIntentActivities(cameraIntent, 0);
            // One explicit intent per camera activity found, so each camera app shows as its own
            // entry in the chooser.
            for (ResolveInfo res : cameraResList) {
                final Intent intent = new Intent(cameraIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(res.activityInfo.packageName);
                if (uri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
                takePictures.add(intent);

            }
            resolvedIntents.addAll(takePictures);
        }
        List<Intent> shareIntents = new ArrayList<>();
        if (imagePermissionAllowed) {
            shareIntents = shareCompat.buildShareIntents(packageManager, Intent.ACTION_GET_CONTENT, false);
            // ACTION_PICK is tried only when the GET_CONTENT query returns an empty list.
            if (shareIntents.size() == 0) shareIntents = shareCompat.buildShareIntents(packageManager, Intent.ACTION_PICK, false);
        }
        resolvedIntents.addAll(shareIntents);
        // A chooser needs one target intent. The last collected intent is removed and used as that
        // target, and the rest go in EXTRA_INITIAL_INTENTS so none is listed twice. For example,
        // two camera intents plus one gallery intent make the gallery intent the target, with the
        // two camera intents as extras. With nothing collected, an empty Intent is the target.
        Intent lastIntent = new Intent();
        if (!resolvedIntents.isEmpty()) {
            lastIntent = resolvedIntents.get(resolvedIntents.size() - 1);
            resolvedIntents.remove(resolvedIntents.size() - 1);
        }

        Intent chooserIntent = Intent.createChooser(lastIntent, "Select from");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, resolvedIntents.toArray(new Parcelable[resolvedIntents.size()]));
        pickerLauncher.launch(chooserIntent);
    }

    /**
     * Registered in a field initializer so it exists before the activity starts, which
     * registerForActivityResult requires.
     */
    public ActivityResultLauncher<Intent> pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EmojiResultCallback(this));

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow acts like back, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
