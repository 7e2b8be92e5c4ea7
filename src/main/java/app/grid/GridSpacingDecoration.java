/*
 * Gives each grid cell left and right offsets that share the spacing across columns so every cell
 * keeps the same width. It also adds top spacing on the first row and bottom spacing on every row.
 */
package app.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int spacing;
    public final boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount; // 列数
        this.spacing = spacing;      // 间距
        this.includeEdge = includeEdge; // 是否包含边缘间距
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.p0(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: column 0 gets left 30 and right 10, column
            // 1 gets 20 and 20, and column 2 gets 10 and 30. Each cell loses 40, and neighbouring
            // gaps are 10+20=30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }

        // Applied whether or not includeEdge is set.
        if (position < spanCount) {
            // item top
            outRect.top = spacing;
        }
        // item bottom
        outRect.bottom = spacing;
    }
}
