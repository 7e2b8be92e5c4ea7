/*
 * Sets per-item offsets so a fixed-column grid gets even gaps between columns and rows, plus
 * padded outer left and right edges when includeEdge is set.
 */
package ui.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration to add grid spacing, optionally including the outer edges. It assumes that
 * every item takes one column of a fixed span count.
 */
public class EdgeGridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;
    public final boolean includeEdge;

    public EdgeGridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect, @NonNull View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        final int column = position % spanCount;

        // With spanCount 3 and spacing 12, includeEdge gives left 12, 8, 4 and right 4, 8, 12, so
        // every gap and both edges total 12; otherwise left 0, 4, 8 and right 8, 4, 0.
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }

        // Only the first row gets top spacing, and every row gets bottom spacing.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
