package ui.grid;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridSpacingDecorationsTest {

    /** Lays out a grid of six items and returns each item's offsets as "left/top/right/bottom". */
    private static String[] offsets(int spanCount, RecyclerView.ItemDecoration decoration) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new GridLayoutManager(list.getContext(), spanCount));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(10, 10));
                return new RecyclerView.ViewHolder(item) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        String[] out = new String[list.getChildCount()];
        for (int i = 0; i < out.length; i++) {
            View child = list.getChildAt(i);
            Rect rect = new Rect();
            decoration.getItemOffsets(rect, child, list, new RecyclerView.State());
            out[list.getChildAdapterPosition(child)] = rect.left + "/" + rect.top + "/" + rect.right + "/" + rect.bottom;
        }
        return out;
    }

    @Test
    public void edgeDecorationSharesTheSpacingOverTheColumnsWithOrWithoutOuterEdges() {
        String[] withEdge = offsets(3, new EdgeGridSpacingDecoration(3, 12, true));
        assertEquals("12/12/4/12 8/12/8/12 4/12/12/12 12/0/4/12 8/0/8/12 4/0/12/12", String.join(" ", withEdge));
        String[] inner = offsets(3, new EdgeGridSpacingDecoration(3, 12, false));
        assertEquals("0/12/8/12 4/12/4/12 8/12/0/12 0/0/8/12 4/0/4/12 8/0/0/12", String.join(" ", inner));
    }

    @Test
    public void gridDecorationGivesTheFirstItemALeftEdge() {
        String[] grid = offsets(3, new GridSpacingDecoration(3, 12));
        assertEquals("12/12/8/12 4/12/4/12 8/12/0/12 0/0/8/12 4/0/4/12 8/0/0/12", String.join(" ", grid));
    }

    @Test
    public void equalDecorationSetsHorizontalOffsetsOnly() {
        String[] equal = offsets(4, new EqualGridSpacingDecoration(4, 10));
        assertEquals("10/0/2/0 8/0/5/0 5/0/7/0 3/0/10/0 10/0/2/0 8/0/5/0", String.join(" ", equal));
    }
}
