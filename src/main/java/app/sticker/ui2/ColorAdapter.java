/*
 * Adapter that shows one swatch per entry of COLORS, painting the inner view with the colour and
 * the row background as a frame. selectedPosition picks the framed row; each row gets a click
 * listener carrying the adapter, holder and colour.
 */
package app.sticker.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zallatro.maker.sticker.R;

/**
 * The colour swatches of the write text screen's colour panel. The selected swatch is framed in
 * the accent colour; the first, black, is the new text sticker's colour.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    /**
     * Array order is the adapter order, so position 0, black, is the swatch framed first.
     */
    public static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED,
            0xFFFF9800, Color.YELLOW, Color.GREEN, 0xFF2196F3, 0xFF9C27B0, 0xFFE91E63};

    public Context context;
    /**
     * Starts at 0, which matches the first, black, swatch.
     */
    public int selectedPosition;

    public ColorAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        int color = COLORS[position];
        holder.colorView.setBackgroundColor(color);
        // Every bind sets the frame either to the accent or to transparent, so a recycled row
        // never keeps an old frame.
        holder.itemView.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
        // A new listener per bind ties the click to the colour of the row's current position.
        holder.itemView.setOnClickListener(new ColorClickListener(this, holder, color));
    }

    @Override
    public int getItemCount() {
        // The item count is fixed by the array, ten swatches.
        return COLORS.length;
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public View colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.vColor);
        }
    }
}
