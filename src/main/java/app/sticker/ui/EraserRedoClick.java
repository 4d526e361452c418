/*
 * Reapplies the most recently undone eraser stroke by moving the last entry of redoPaths back onto
 * paths and redrawing. When nothing is left to redo, it shows a toast instead.
 */
package app.sticker.ui;

import android.view.View;
import android.widget.Toast;

import zallatro.maker.sticker.activity.EraserActivity;

import app.sticker.view.eraser.DrawingView;

public final class EraserRedoClick implements View.OnClickListener {
    public final EraserActivity activity;

    public EraserRedoClick(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DrawingView drawingView = activity.eraserView;
        if (!drawingView.redoPaths.isEmpty()) {
            // Taking from the end makes redoPaths a stack, so strokes come back in the reverse
            // order of their undo.
            drawingView.paths.add(drawingView.redoPaths.remove(drawingView.redoPaths.size() - 1));
            drawingView.redraw();
        } else {
            Toast.makeText(drawingView.context, "No more redo", Toast.LENGTH_SHORT).show();
        }
        drawingView.invalidate();
    }
}
