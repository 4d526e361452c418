package app.sticker.editor.view.text;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

import zallatro.maker.sticker.R;
import zallatro.maker.sticker.activity.WriteTextActivity;

/**
 * A text placed on the write text image. A touch selects it (WriteTextActivity.selectedTextSticker,
 * marked by a dotted background) and a drag moves it.
 */
public class TextSticker extends TextView {
    public float lastX, lastY;

    public TextSticker(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        setTextColor(Color.BLACK);
    }

    /**
     * Makes this the selected sticker; the previous one loses its mark.
     */
    public void select() {
        WriteTextActivity activity = (WriteTextActivity) getContext();
        if (activity.selectedTextSticker != null) {
            activity.selectedTextSticker.setBackground(null);
        }
        activity.selectedTextSticker = this;
        setBackgroundResource(R.drawable.x_bg_dote);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                select();
                break;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
