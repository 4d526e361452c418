/*
 * Closes the text screen's option panels on request. With hideAll true, the static font and color
 * panels are set to GONE if they are showing; with false, nothing happens.
 */
package app.sticker.ui;

import android.view.View;

import zallatro.maker.sticker.activity.WriteTextActivity;

import app.sticker.view.editor.panel.PanelWatcher;

/**
 * Hides all different options panels.
 */
public class WriteTextVisibilityCallback implements PanelWatcher.PanelVisibilityListener {
    public final WriteTextActivity activity;

    public WriteTextVisibilityCallback(WriteTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hideTextPanels(boolean hideAll) {
        if (hideAll) {
            if (WriteTextActivity.fontPanel.getVisibility() == View.VISIBLE) {
                WriteTextActivity.fontPanel.setVisibility(View.GONE);
            }
            if (WriteTextActivity.colorPanel.getVisibility() == View.VISIBLE) {
                // The color panel's bar is hidden together with it, but only when the panel itself
                // was visible.
                WriteTextActivity.colorPanel.setVisibility(View.GONE);
                activity.colorPanelBar.setVisibility(View.GONE);
            }
        }
    }
}
