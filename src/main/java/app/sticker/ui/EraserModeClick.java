/*
 * Switches the eraser view between moving the image and erasing it, chosen by what getEnableMove
 * reports at click time. The mode button's icon and text, the size seek bar and the erase layout
 * are updated first. Then the DrawingView's touch and draw flags and its paint are set to match.
 */
package app.sticker.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import zallatro.maker.sticker.R;
import zallatro.maker.sticker.activity.EraserActivity;

import app.sticker.view.eraser.DrawingView;

public final class EraserModeClick implements View.OnClickListener {
    public final EraserActivity activity;

    public EraserModeClick(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean enableDraw;
        // When moving is on, drawing and touch are turned off, and the seek bar goes back to 1
        // before it is hidden.
        if (activity.eraserView.getEnableMove()) {
            activity.modeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a_eraser, 0, 0);
            activity.modeButton.setText("Erase");
            activity.sizeSeekBar.setProgress(1);
            activity.sizeSeekBar.setVisibility(View.GONE);
            activity.eraseLayout.setVisibility(View.GONE);
            enableDraw = false;
        } else {
            activity.modeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a_zoom, 0, 0);
            activity.modeButton.setText("Zoom");
            activity.sizeSeekBar.setVisibility(View.VISIBLE);
            activity.eraseLayout.setVisibility(View.VISIBLE);
            enableDraw = true;
        }
        DrawingView drawingView = activity.eraserView;
        drawingView.touchEnabled = enableDraw;
        drawingView.drawEnabled = enableDraw;
        // Erase paint: CLEAR with a transparent color and no shader wipes pixels instead of
        // painting them. inverseMatrix is refreshed from the current matrix so the two stay
        // consistent at the present zoom.
        if (enableDraw) {
            drawingView.paint.setColor(Color.TRANSPARENT);
            drawingView.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            drawingView.paint.setShader(null);
            //FOR ZOOM
            drawingView.matrix.invert(drawingView.inverseMatrix);
            //END ZOOM
        }
        drawingView.invalidate();
    }
}
