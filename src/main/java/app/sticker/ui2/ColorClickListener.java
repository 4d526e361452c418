/*
 * Sets the clicked palette color on the text sticker selected in WriteTextActivity and records the
 * clicked row as the adapter's selected position.
 */
package app.sticker.ui2;

import android.view.View;

import app.sticker.editor.view.text.TextSticker;

import zallatro.maker.sticker.activity.WriteTextActivity;

public final class ColorClickListener implements View.OnClickListener {

    public final ColorAdapter adapter;
    public final ColorAdapter.ColorViewHolder holder;
    public final int color;

    public ColorClickListener(ColorAdapter adapter, ColorAdapter.ColorViewHolder holder, int color) {
        this.adapter = adapter;
        this.holder = holder;
        this.color = color;
    }

    @Override
    public final void onClick(View view) {
        // The position is stored even when no sticker is selected, so the highlight still moves.
        // The full rebind lets the previously selected row redraw as unselected.
        adapter.selectedPosition = holder.getLayoutPosition();
        // This cast requires the adapter's context to be a WriteTextActivity.
        TextSticker sticker = ((WriteTextActivity) adapter.context).selectedTextSticker;
        if (sticker != null) {
            sticker.setTextColor(color);
        }
        adapter.notifyDataSetChanged();
    }
}
