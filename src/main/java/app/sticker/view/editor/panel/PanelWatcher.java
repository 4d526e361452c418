package app.sticker.view.editor.panel;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the root view's layout and tells its listener to hide the text panels when the soft
 * keyboard comes up, that is when the visible height shrinks by more than a quarter of the root
 * height. It fires once per keyboard appearance, so panels opened while the keyboard is up stay.
 */
public class PanelWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface PanelVisibilityListener {
        void hideTextPanels(boolean hideAll);
    }

    public final View rootView;
    public final PanelVisibilityListener listener;
    public boolean keyboardShown;

    public PanelWatcher(View rootView, PanelVisibilityListener listener) {
        this.rootView = rootView;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getRootView().getHeight();
        boolean shown = height - visible.height() > height / 4;
        if (shown && !keyboardShown) {
            listener.hideTextPanels(true);
        }
        keyboardShown = shown;
    }
}
