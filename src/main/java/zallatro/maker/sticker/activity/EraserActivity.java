/*
 * Takes the bitmap held in ImageCache, scales it so its longer side fits a canvas size worked out
 * from ImageCache.getMaxDimension() and the screen height, writes that scaled copy back to
 * ImageCache, and shows it in a DrawingView inside the erase frame. Three seek bars feed brush
 * size, offset and smoothing into that view, and the button handlers each receive this activity.
 * The menu either stores the view's final bitmap and moves on to WriteTextActivity, or reloads the
 * scaled bitmap and clears every stroke.
 */
package zallatro.maker.sticker.activity;

import base.app.core.common.util.ImageCache;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import zallatro.maker.sticker.R;

import app.sticker.ui.EraserBackgroundClick;
import app.sticker.ui.EraserModeClick;
import app.sticker.ui.EraserRedoClick;
import app.sticker.ui.EraserResetClick;
import app.sticker.ui.EraserUndoClick;

import app.sticker.view.eraser.DrawingView;
import app.sticker.model.AdConfig;

import com.applovin.mediation.ads.MaxAdView;

/**
 * Screen for erasing parts of the shared bitmap. It reads ImageCache.bitmap on entry and
 * writes the erased result back there before moving on to WriteTextActivity.
 */
public class EraserActivity extends AppCompatActivity {

    public DrawingView eraserView;
    public LinearLayout eraseLayout;
    public SeekBar cursorSeekBar;
    public SeekBar sizeSeekBar;
    public SeekBar smoothSeekBar;
    public FrameLayout canvasContainer;
    /**
     * Working copy after scaling in onCreate, and the same bitmap the reset menu item hands back
     * to the view.
     */
    public Bitmap bitmap;
    public boolean modified;
    public TextView modeButton;
    public boolean darkBackground;
    public FrameLayout imageLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);

        // The banner is built only when AdConfig.adsEnabled is set; it spans the full width of
        // bnrContent at the banner_height dimension.
        if (AdConfig.adsEnabled) {
            MaxAdView adView = new MaxAdView(getString(R.string.bnr_id), this);
            int height = getResources().getDimensionPixelSize(R.dimen.banner_height);
            adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            adView.setBackgroundColor(getResources().getColor(android.R.color.white));
            LinearLayout adContainer = findViewById(R.id.bnrContent);
            adContainer.addView(adView);
            adView.loadAd();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_eraser));
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because the toolbar was installed just above; the
        // up arrow arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        eraseLayout = findViewById(R.id.llErase);
        canvasContainer = findViewById(R.id.flErase);
        // imageLayout refers to the same view as canvasContainer, not to a second frame.
        imageLayout = canvasContainer;
        sizeSeekBar = findViewById(R.id.sbSize);
        cursorSeekBar = findViewById(R.id.sbCursor);
        smoothSeekBar = findViewById(R.id.sbSmooth);

        // These starting positions are set before the listeners are attached and before eraserView
        // exists; setting them after the listener registration would run the listeners while
        // eraserView is still null.
        sizeSeekBar.setProgress(25);
        cursorSeekBar.setProgress(70);

        TextView bgButton = findViewById(R.id.tvBG);
        // Unlike the other handlers, the background handler also receives the button it is
        // attached to.
        bgButton.setOnClickListener(new EraserBackgroundClick(this, bgButton));

        modeButton = findViewById(R.id.tvErase);
        modeButton.setOnClickListener(new EraserModeClick(this));

        findViewById(R.id.tvRepair).setOnClickListener(new EraserResetClick(this));

        findViewById(R.id.tvUndo).setOnClickListener(new EraserUndoClick(this));

        findViewById(R.id.tvRedo).setOnClickListener(new EraserRedoClick(this));

        sizeSeekBar.setOnSeekBarChangeListener(new EraseSizeSeekListener());
        cursorSeekBar.setOnSeekBarChangeListener(new OffsetSeekListener());
        smoothSeekBar.setOnSeekBarChangeListener(new SmoothSeekListener());

        // Example: with a value of 1080, edgeGap is 36 and containerSize is 1044; a screen height
        // of 2340 gives heightRatio 2.17, so canvasSize grows by 1080/6 to 1260, while a ratio
        // under 2 makes it 1044.
        int canvasSize = ImageCache.getMaxDimension();
        float heightRatio = (float) Resources.getSystem().getDisplayMetrics().heightPixels / canvasSize;
        int edgeGap = canvasSize / 30;
        int containerSize = canvasSize - edgeGap;

        if (heightRatio >= 2) {
            canvasSize += canvasSize / 6;
        } else {
            canvasSize -= edgeGap;
        }

        // Scale the bitmap down so that its longer side fits the canvas.
        bitmap = ImageCache.bitmap;
        try {
            // Landscape images are limited by width and the rest by height, keeping the aspect
            // ratio. Example: 2000x1000 against 1044 gives ratio 0.5 and a 1044x522 bitmap;
            // 800x1600 gives 522x1044. Images already within canvasSize stay as they are.
            if (bitmap.getHeight() < bitmap.getWidth()) {
                if (bitmap.getWidth() > canvasSize) {
                    double ratio = (double) bitmap.getHeight() / bitmap.getWidth();
                    int scaledHeight = (int) (canvasSize * ratio);
                    bitmap = Bitmap.createScaledBitmap(bitmap, canvasSize, scaledHeight, false);
                }
            } else {
                if (bitmap.getHeight() > canvasSize) {
                    double ratio = (double) bitmap.getWidth() / bitmap.getHeight();
                    int scaledWidth = (int) (canvasSize * ratio);
                    bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, canvasSize, false);
                }
            }
        } catch (Exception e) {
        }
        // Stored back so that the reset menu item reloads this scaled copy rather than the
        // unscaled input.
        ImageCache.bitmap = bitmap;

        eraserView = new DrawingView(this);
        eraserView.setBitmap(bitmap);

        // The frame is containerSize wide and canvasSize tall, with half of edgeGap as each side
        // margin (18 px each when edgeGap is 36).
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(containerSize, canvasSize);
        params.setMargins(edgeGap / 2, 0, edgeGap / 2, 0);
        canvasContainer.setLayoutParams(params);
        canvasContainer.addView(eraserView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bg_eraser_menu, menu);
        return true;
    }

    /**
     * Progress values of 25 or less leave the previous erase size in place; the view is redrawn
     * either way.
     */
    public class EraseSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (progress > 25) {
                eraserView.setEraseSize(progress);
            }
            eraserView.invalidate();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Sends twice the progress to the view, so the starting position of 70 corresponds to an
     * offset of 140.
     */
    public class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            eraserView.setOffsetErase(progress * 2);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Passes the progress straight through as the smoothing radius; the reset menu item sets it
     * back to 1.
     */
    public class SmoothSeekListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            eraserView.setSmoothRadius(progress);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menuNext:
                // The erased result has to be in ImageCache before WriteTextActivity starts,
                // because the bitmap is handed over through ImageCache and not through the intent.
                ImageCache.bitmap = eraserView.getFinalBitmap();
                Intent intent = new Intent(EraserActivity.this, WriteTextActivity.class);

                // The result target of this activity passes to WriteTextActivity, and finish()
                // removes this screen from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

                startActivity(intent);
                finish();
                break;
            // Returns the UI to erase mode and gives the view the scaled bitmap from ImageCache
            // again, dropping both the undo and redo path lists so no earlier stroke can be
            // restored.
            case R.id.menuReset:
                smoothSeekBar.setProgress(1);
                smoothSeekBar.setVisibility(View.GONE);

                modeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a_eraser, 0, 0);
                modeButton.setText("Erase");

                eraseLayout.setVisibility(View.GONE);
                bitmap = ImageCache.bitmap;
                eraserView.setBitmap(bitmap);

                eraserView.isErasing = false;
                eraserView.isDirty = false;
                eraserView.paths.clear();
                eraserView.redoPaths.clear();

                eraserView.invalidate();

                Toast.makeText(eraserView.context, "Reset successfully", Toast.LENGTH_SHORT).show();
                break;
        }
        // Every case, including the ones handled above, also falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }
}
