/*
 * Maps the item selected in the crop screen's bottom navigation bar to a CropImageView crop mode
 * and applies it to the activity's cropView.
 */
package app.sticker.ui;

import android.view.MenuItem;

import zallatro.maker.sticker.R;
import zallatro.maker.sticker.activity.CropActivity;
import zallatro.maker.sticker.separate_task.simplecropview.CropImageView;

import com.google.android.material.navigation.NavigationBarView;

public final class CropCallbackListener implements NavigationBarView.OnItemSelectedListener {
    public final CropActivity activity;

    public CropCallbackListener(CropActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets the crop mode of the chosen bottom-bar item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // FREE is the default, so any item id not matched below sets free cropping.
        CropImageView.CropMode mode = CropImageView.CropMode.FREE;
        int id = item.getItemId();
        if (id == R.id.cropSquare) {
            mode = CropImageView.CropMode.SQUARE;
        } else if (id == R.id.crop4x3) {
            mode = CropImageView.CropMode.RATIO_4_3;
        } else if (id == R.id.crop3x4) {
            mode = CropImageView.CropMode.RATIO_3_4;
        } else if (id == R.id.crop16x9) {
            mode = CropImageView.CropMode.RATIO_16_9;
        }
        activity.cropView.setCropMode(mode);
        // Returning true tells the navigation bar to show the item as selected.
        return true;
    }
}
