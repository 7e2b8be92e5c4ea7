package ui.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration to add horizontal spacing between grid columns. It assumes that every item
 * takes one column of a fixed span count.
 */
public class EqualGridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;

    public EqualGridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(
            Rect outRect, @NonNull View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // spanCount must be nonzero, or the modulo throws ArithmeticException.
        final int column = position % spanCount;

        // A column's right offset and the next column's left offset share the same floored term,
        // so every gap is exactly spacing. For example, spanCount 4 and spacing 10 give left/right
        // offsets of 10/2, 8/5, 5/7 and 3/10. No vertical offsets are set.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
    }
}
