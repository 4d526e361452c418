package app.sticker.view.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows a working copy of a bitmap through {@link #matrix} and lets the finger erase or repair
 * it. With drawing on, each touch draws a stroke with {@link #paint} along a cursor that sits
 * {@code offset} pixels above the finger; with drawing off, one finger moves and two fingers zoom
 * the image. Finished strokes are kept in {@link #paths} so they can be undone and redone.
 */
public class DrawingView extends View {

    /** One finished stroke: its path in view coordinates, the paint it was drawn with and the
     * view-to-bitmap matrix of that moment. */
    public static class Stroke {
        public final Path path;
        public final Paint paint;
        public final Matrix matrix;

        public Stroke(Path path, Paint paint, Matrix matrix) {
            this.path = path;
            this.paint = paint;
            this.matrix = matrix;
        }
    }

    public Context context;
    public Bitmap originalBitmap;
    public Paint paint;
    /** Maps the bitmap onto the view; inverseMatrix maps view points back into the bitmap. */
    public Matrix matrix = new Matrix();
    public Matrix inverseMatrix = new Matrix();
    public ArrayList<Stroke> paths = new ArrayList<>();
    public ArrayList<Stroke> redoPaths = new ArrayList<>();
    /** A stroke is under the finger. */
    public boolean isErasing;
    /** The image has been drawn on since it was set. */
    public boolean isDirty;
    /** Touches draw strokes when both are on; otherwise they move and zoom the image. */
    public boolean touchEnabled;
    public boolean drawEnabled;

    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Path currentPath;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Start values match the activity's bars, whose first progress (size 25, cursor 70) fires no
    // listener: the size is the progress, the offset twice the progress.
    private int eraseSize = 25;
    private int offset = 140;
    private float touchX;
    private float touchY;
    private float lastX;
    private float lastY;
    private float lastSpread;

    public DrawingView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(eraseSize);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(3);
        cursorPaint.setColor(Color.RED);
    }

    /** Starts over with this image, fitted to the view, in move mode. */
    public void setBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(this.bitmap);
        drawEnabled = false;
        touchEnabled = false;
        fitImage();
        invalidate();
    }

    public void setEraseSize(int size) {
        eraseSize = size;
        paint.setStrokeWidth(size);
    }

    public void setOffsetErase(int offset) {
        this.offset = offset;
    }

    public void setSmoothRadius(int radius) {
        paint.setMaskFilter(radius > 0 ? new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL) : null);
    }

    /** The working bitmap with every stroke applied. */
    public Bitmap getFinalBitmap() {
        return bitmap;
    }

    /** Whether the mode button should switch to moving, that is, whether drawing is on now. */
    public boolean getEnableMove() {
        return drawEnabled;
    }

    /** Rebuilds the working bitmap from originalBitmap by replaying paths. */
    public void redraw() {
        bitmap.eraseColor(Color.TRANSPARENT);
        bitmapCanvas.drawBitmap(originalBitmap, 0, 0, null);
        for (Stroke stroke : paths) {
            drawStroke(stroke);
        }
        invalidate();
    }

    /** Draws a stroke onto the working bitmap, mapping its view points into the bitmap. */
    private void drawStroke(Stroke stroke) {
        bitmapCanvas.save();
        bitmapCanvas.concat(stroke.matrix);
        bitmapCanvas.drawPath(stroke.path, stroke.paint);
        bitmapCanvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Scales the image to fit the view and centres it. */
    private void fitImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        matrix.invert(inverseMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // The stroke in progress is drawn in a layer over the image, so CLEAR clears only the image.
        int count = canvas.saveLayer(null, null);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (isErasing) {
            canvas.drawPath(currentPath, paint);
        }
        canvas.restoreToCount(count);
        if (isErasing) {
            canvas.drawCircle(touchX, touchY - offset, eraseSize / 2f, cursorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawEnabled && touchEnabled) {
            drawTouch(event);
        } else {
            moveOrZoom(event);
        }
        return true;
    }

    /** Draws a stroke along the cursor; a finished stroke goes onto the bitmap and into paths. */
    private void drawTouch(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(touchX, touchY - offset);
                isErasing = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isErasing) {
                    currentPath.lineTo(touchX, touchY - offset);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isErasing) {
                    currentPath.lineTo(touchX, touchY - offset);
                    Stroke stroke = new Stroke(currentPath, new Paint(paint), new Matrix(inverseMatrix));
                    paths.add(stroke);
                    redoPaths.clear();
                    drawStroke(stroke);
                    isDirty = true;
                }
                isErasing = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isErasing = false;
                break;
        }
        invalidate();
    }

    /** Moves the image with the fingers' centre and zooms it with their spread. */
    private void moveOrZoom(MotionEvent event) {
        int action = event.getActionMasked();
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        float x = 0;
        float y = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        x /= count;
        y /= count;
        float spread = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                spread += (float) Math.hypot(event.getX(i) - x, event.getY(i) - y);
            }
        }
        spread /= count;
        if (action == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            if (count > 1 && lastSpread > 0) {
                matrix.postScale(spread / lastSpread, spread / lastSpread, x, y);
            }
            matrix.invert(inverseMatrix);
            invalidate();
        }
        lastX = x;
        lastY = y;
        lastSpread = spread;
    }
}
