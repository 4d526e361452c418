/*
 * Switches the eraser into repair mode, where strokes paint the original image back instead of
 * erasing it. It resets the mode button to Zoom, resets and hides the size seek bar, and turns
 * drawing and touch on. The paint is pointed at originalBitmap through a shader aligned with the
 * view's current matrix.
 */
package app.sticker.ui;

import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.widget.Toast;

import zallatro.maker.sticker.R;
import zallatro.maker.sticker.activity.EraserActivity;

import app.sticker.view.eraser.DrawingView;

public final class EraserResetClick implements View.OnClickListener {
    public final EraserActivity activity;

    public EraserResetClick(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.modeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a_zoom, 0, 0);
        activity.modeButton.setText("Zoom");
        activity.sizeSeekBar.setProgress(1);
        activity.sizeSeekBar.setVisibility(View.GONE);
        activity.eraseLayout.setVisibility(View.VISIBLE);
        DrawingView drawingView = activity.eraserView;
        drawingView.drawEnabled = true;
        drawingView.touchEnabled = true;
        // Clears any mask filter left on the shared paint.
        drawingView.paint.setMaskFilter(null);
        drawingView.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        BitmapShader bs = new BitmapShader(
                drawingView.originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // A copy, so the shader keeps the matrix as it was at this click even if the view's matrix
        // changes later.
        final Matrix matrix = new Matrix(drawingView.matrix);
        bs.setLocalMatrix(matrix);
        drawingView.paint.setShader(bs);
        drawingView.paint.setColor(Color.WHITE);
        // This replaces the SRC_ATOP mode set above, so the paint ends with no transfer mode and
        // draws the shader normally.
        drawingView.paint.setXfermode(null);
        //FOR ZOOM
        drawingView.matrix.invert(drawingView.inverseMatrix);
        //END ZOOM
        drawingView.invalidate();
        Toast.makeText(activity, "Draw on image to repair", Toast.LENGTH_SHORT).show();
    }
}
