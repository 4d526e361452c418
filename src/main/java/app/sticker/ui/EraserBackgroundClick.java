/*
 * Toggles the eraser screen between a dark and a light checkered backdrop behind the image,
 * keeping the activity's darkBackground flag, the label's top icon and the layout's background in
 * step.
 */
package app.sticker.ui;

import android.view.View;
import android.widget.TextView;

import zallatro.maker.sticker.R;
import zallatro.maker.sticker.activity.EraserActivity;

public final class EraserBackgroundClick implements View.OnClickListener {
    public final EraserActivity activity;
    public final TextView label;

    public EraserBackgroundClick(EraserActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        // Each click flips the flag and applies the matching pair of resources, so all three
        // change together.
        if (activity.darkBackground) {
            activity.darkBackground = false;
            label.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a_bg_dark, 0, 0);
            activity.imageLayout.setBackgroundResource(R.drawable.x_bg_trans_light);
        } else {
            activity.darkBackground = true;
            label.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a_bg, 0, 0);
            activity.imageLayout.setBackgroundResource(R.drawable.x_bg_trans_dark);

        }
    }
}
