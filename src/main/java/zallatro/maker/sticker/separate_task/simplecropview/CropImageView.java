package zallatro.maker.sticker.separate_task.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view with a crop frame on top. The user drags the frame from
 * inside it, or resizes it by its corner handles; a fixed-ratio mode keeps the frame's ratio.
 * getCroppedBitmap() returns the part of the bitmap under the frame, in the bitmap's own pixels.
 */
public class CropImageView extends View {

    /** The frame shapes: FREE resizes freely, the others keep ratioX:ratioY. */
    public enum CropMode {
        FREE(0, 0), SQUARE(1, 1), RATIO_4_3(4, 3), RATIO_3_4(3, 4), RATIO_16_9(16, 9);

        public final int ratioX;
        public final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    private static final int NONE = -1;
    private static final int MOVE = 4;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    // Where the bitmap is drawn and where the frame is, both in view coordinates.
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    private CropMode mode = CropMode.FREE;
    private final float density;
    private float handleSize;
    // The corner being dragged (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left), MOVE or NONE.
    private int touched = NONE;
    private float lastX;
    private float lastY;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        handleSize = 12 * density;
        overlayPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(density);
        framePaint.setColor(0xFFFFFFFF);
        guidePaint.setColor(0xFFFFFFFF);
        handlePaint.setColor(0xFFFFFFFF);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        resetFrame();
    }

    public void setGuideColor(int color) {
        guidePaint.setColor(color);
        invalidate();
    }

    public void setFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setHandleColor(int color) {
        handlePaint.setColor(color);
        invalidate();
    }

    public void setHandleSizeInDp(int dp) {
        handleSize = dp * density;
        layoutImage();
    }

    /** Turns the image by the given number of quarter turns clockwise; the frame starts over. */
    public void rotate(int quarterTurns) {
        Matrix rotation = new Matrix();
        rotation.setRotate(90 * quarterTurns);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        layoutImage();
    }

    /** The part of the image under the frame, in the image's own pixels. */
    public Bitmap getCroppedBitmap() {
        float scale = imageRect.width() / bitmap.getWidth();
        int x = Math.max(0, Math.round((frame.left - imageRect.left) / scale));
        int y = Math.max(0, Math.round((frame.top - imageRect.top) / scale));
        int width = Math.min(bitmap.getWidth() - x, Math.round(frame.width() / scale));
        int height = Math.min(bitmap.getHeight() - y, Math.round(frame.height() / scale));
        return Bitmap.createBitmap(bitmap, x, y, Math.max(1, width), Math.max(1, height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the image into the view, leaving room for the handles, and resets the frame. */
    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float room = handleSize;
        float scale = Math.min((getWidth() - 2 * room) / bitmap.getWidth(),
                (getHeight() - 2 * room) / bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2;
        matrix.setScale(scale, scale);
        matrix.postTranslate(left, top);
        imageRect.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        resetFrame();
    }

    /** The largest frame of the mode's ratio (the whole image for FREE), centred on the image. */
    private void resetFrame() {
        float w = imageRect.width();
        float h = imageRect.height();
        if (mode.ratioX > 0 && h > 0) {
            float ratio = (float) mode.ratioX / mode.ratioY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        frame.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2,
                imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
        invalidate();
    }

    private float cornerX(int corner) {
        return corner == 0 || corner == 3 ? frame.left : frame.right;
    }

    private float cornerY(int corner) {
        return corner < 2 ? frame.top : frame.bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        // Dim what lies outside the frame.
        canvas.drawRect(0, 0, getWidth(), frame.top, overlayPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), overlayPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, overlayPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, overlayPaint);
        // Guides split the frame into thirds.
        for (int i = 1; i < 3; i++) {
            float x = frame.left + frame.width() * i / 3;
            float y = frame.top + frame.height() * i / 3;
            canvas.drawLine(x, frame.top, x, frame.bottom, guidePaint);
            canvas.drawLine(frame.left, y, frame.right, y, guidePaint);
        }
        canvas.drawRect(frame, framePaint);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(cornerX(i), cornerY(i), handleSize / 2, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = NONE;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - cornerX(i), y - cornerY(i)) < handleSize * 2) {
                        touched = i;
                    }
                }
                if (touched == NONE && frame.contains(x, y)) {
                    touched = MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched == MOVE) {
                    moveFrame(x - lastX, y - lastY);
                } else if (touched != NONE) {
                    moveCorner(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Shifts the frame, stopping at the image's edges. */
    private void moveFrame(float dx, float dy) {
        dx = Math.max(imageRect.left - frame.left, Math.min(dx, imageRect.right - frame.right));
        dy = Math.max(imageRect.top - frame.top, Math.min(dy, imageRect.bottom - frame.bottom));
        frame.offset(dx, dy);
    }

    /** Moves the touched corner to the point (inside the image); the opposite corner stays. */
    private void moveCorner(float x, float y) {
        boolean left = touched == 0 || touched == 3;
        boolean top = touched < 2;
        float anchorX = left ? frame.right : frame.left;
        float anchorY = top ? frame.bottom : frame.top;
        float minSize = handleSize * 2;
        float w = Math.max(minSize, left ? anchorX - Math.max(x, imageRect.left)
                : Math.min(x, imageRect.right) - anchorX);
        float h = Math.max(minSize, top ? anchorY - Math.max(y, imageRect.top)
                : Math.min(y, imageRect.bottom) - anchorY);
        if (mode.ratioX > 0) {
            w = Math.min(w, h * mode.ratioX / mode.ratioY);
            h = w * mode.ratioY / mode.ratioX;
        }
        frame.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
    }
}
