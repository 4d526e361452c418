/*
 * Gives every RecyclerView row the usual divider offset except the last one, which gets none.
 */
package app.sticker.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import zallatro.maker.sticker.activity.CreationActivity;

/**
 * Removing divider after last item.
 */
public class SkipLastItemDivider extends DividerItemDecoration {
    public SkipLastItemDivider(CreationActivity context, Context baseContext, int vertical) {
        super(baseContext, vertical);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: with 5 items, position 4 gets an empty rect and positions 0 to 3 keep the
        // divider space.
        int position = parent.getChildAdapterPosition(view);

        // hide the divider for the last child
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.setEmpty();
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
