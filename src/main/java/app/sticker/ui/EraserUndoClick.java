/*
 * Takes back the latest eraser stroke: the last entry of paths moves to redoPaths and the view
 * redraws, so EraserRedoClick can restore it. With no strokes left, a toast is shown.
 */
package app.sticker.ui;

import android.view.View;
import android.widget.Toast;

import zallatro.maker.sticker.activity.EraserActivity;

import app.sticker.view.eraser.DrawingView;

public final class EraserUndoClick implements View.OnClickListener {
    public final EraserActivity activity;

    public EraserUndoClick(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DrawingView drawingView = activity.eraserView;
        if (!drawingView.paths.isEmpty()) {
            // Example: with paths [a, b, c], one undo leaves [a, b] and pushes c onto redoPaths.
            drawingView.redoPaths.add(drawingView.paths.remove(drawingView.paths.size() - 1));
            drawingView.redraw();
        } else {
            Toast.makeText(drawingView.context, "No more undo", Toast.LENGTH_SHORT).show();
        }
        drawingView.invalidate();
    }
}
