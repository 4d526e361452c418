/*
 * Shared long-click listener, reached through INSTANCE, that consumes every long press by
 * returning true.
 */
package app.sticker.ui;

import android.view.View;

import zallatro.maker.sticker.activity.PrivacyActivity;

public final class PrivacyLongClickListener implements View.OnLongClickListener {
    public static final PrivacyLongClickListener INSTANCE = new PrivacyLongClickListener();

    @Override
    public final boolean onLongClick(View view) {
        int clicksCount = PrivacyActivity.clicksCount;
        return true;
    }
}
