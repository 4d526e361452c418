/*
 * Adapter that shows one row per entry of TYPEFACES, rendering the row's text in that typeface.
 * The row at selectedPosition gets the accent background and all others transparent, and each row
 * gets a TypefaceClickListener carrying the adapter, the typeface and the holder. The row count is
 * fixed by the array.
 */
package app.sticker.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zallatro.maker.sticker.R;

/**
 * The platform typefaces of the write text screen's font panel, each row a sample in its
 * typeface. The selected row is marked in the accent colour; the first is the new sticker's.
 */
public class TypefaceAdapter extends RecyclerView.Adapter<TypefaceAdapter.TypefaceViewHolder> {

    /**
     * Built once when the class loads; the last two entries are styled variants made with
     * Typeface.create, bold italic serif and italic sans serif. Array order is the row order.
     */
    public static final Typeface[] TYPEFACES = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD,
            Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE,
            Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC),
            Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC)};

    public Context context;
    /**
     * Starts at 0, the default typeface.
     */
    public int selectedPosition;

    public TypefaceAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public TypefaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_typeface, parent, false);
        return new TypefaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TypefaceViewHolder holder, int position) {
        Typeface typeface = TYPEFACES[position];
        // Only the typeface is set; the sample text comes from the row layout.
        holder.typefaceView.setTypeface(typeface);
        // Every bind sets one of the two backgrounds, so a recycled row never keeps an old
        // highlight.
        holder.itemView.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
        // A new listener per bind ties the click to the typeface of the row's current position.
        holder.itemView.setOnClickListener(new TypefaceClickListener(this, typeface, holder));
    }

    @Override
    public int getItemCount() {
        // Seven rows, one per array entry.
        return TYPEFACES.length;
    }

    public static class TypefaceViewHolder extends RecyclerView.ViewHolder {
        public TextView typefaceView;

        public TypefaceViewHolder(View itemView) {
            super(itemView);
            typefaceView = itemView.findViewById(R.id.tvTypeface);
        }
    }
}
