package ui.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration to add grid spacing. It assumes that every item takes one column of a fixed
 * span count.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;

    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect, @NonNull View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // spanCount must be nonzero, or the modulo throws ArithmeticException.
        final int column = position % spanCount;

        // With spanCount 3 and spacing 12, the items get left offsets of 0, 4 and 8 and right
        // offsets of 8, 4 and 0.
        outRect.left = spacing * column / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // The top offset is set for the first row only.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
