/*
 * Crop step for a sticker image. It shows the bitmap the previous screen left in the shared
 * ImageCache and lets the user crop freely or rotate. On confirm it writes the cropped bitmap back
 * into ImageCache and goes on to the eraser screen, finishing itself. ImageCache.bitmap is the
 * hand-off between screens, so it must be filled before this activity starts. A separate listener,
 * given this activity, handles selections in the bottom navigation.
 */
package zallatro.maker.sticker.activity;

import base.app.core.common.util.ImageCache;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import zallatro.maker.sticker.R;
import zallatro.maker.sticker.separate_task.simplecropview.CropImageView;

import app.sticker.ui.CropCallbackListener;
import app.sticker.model.AdConfig;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.safedk.android.utils.Logger;

public class CropActivity extends AppCompatActivity {

    public CropImageView cropView;
    public Bitmap sourceBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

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
        toolbar.setTitle(getString(R.string.title_image_cropper));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cropView = findViewById(R.id.ciView);
        RelativeLayout rlProgressBar = findViewById(R.id.rlProgressBar);
        // Reads the image set by the previous screen; sourceBitmap keeps a reference to it in this
        // activity.
        sourceBitmap = ImageCache.bitmap;
        cropView.setImageBitmap(sourceBitmap);

        // FREE mode lets the frame take any aspect ratio. The guides, frame and handles share the
        // accent color, and the handles are 12 dp.
        cropView.setCropMode(CropImageView.CropMode.FREE);
        int color = getResources().getColor(R.color.colorAccent);
        cropView.setGuideColor(color);
        cropView.setFrameColor(color);
        cropView.setHandleColor(color);
        cropView.setHandleSizeInDp(12);

        BottomNavigationView cropBottom = findViewById(R.id.cropBottom);
        cropBottom.setOnItemSelectedListener(new CropCallbackListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.crop_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menuRotate:
                cropView.rotate(1);
                break;
            case R.id.menuCrop:
                // The cropped result overwrites the shared bitmap, so the eraser screen reads the
                // crop rather than the original image.
                ImageCache.bitmap = cropView.getCroppedBitmap();
                Intent intent = new Intent(this, EraserActivity.class);
                // FORWARD_RESULT sends any result the eraser sets back to whoever started this
                // crop screen. Together with finish(), this drops the crop screen out of the back
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivityLogged(this, intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes a fixed marker line to the logger before starting the intent. A null intent is still
     * logged but is then ignored.
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        activity.startActivity(intent);
    }
}
