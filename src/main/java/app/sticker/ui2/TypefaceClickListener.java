package app.sticker.ui2;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import app.sticker.editor.view.text.TextSticker;

import zallatro.maker.sticker.activity.WriteTextActivity;

/**
 * Sets the clicked typeface on the text sticker selected in WriteTextActivity, or shows a toast
 * asking the user to select one when none is selected. In both cases the row becomes the adapter's
 * selected position and the list rebinds to move the highlight. The adapter's context must be a
 * WriteTextActivity.
 */
public final class TypefaceClickListener implements View.OnClickListener {

    public final TypefaceAdapter adapter;
    public final Typeface typeface;
    public final TypefaceAdapter.TypefaceViewHolder holder;

    public TypefaceClickListener(TypefaceAdapter adapter, Typeface typeface, TypefaceAdapter.TypefaceViewHolder holder) {
        this.adapter = adapter;
        this.typeface = typeface;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        WriteTextActivity activity = (WriteTextActivity) adapter.context;
        TextSticker sticker = activity.selectedTextSticker;
        if (sticker != null) {
            sticker.setTypeface(typeface);
        } else {
            Toast.makeText(activity, "select text stickers", Toast.LENGTH_SHORT).show();
        }
        adapter.selectedPosition = holder.getLayoutPosition();
        adapter.notifyDataSetChanged();
    }
}
