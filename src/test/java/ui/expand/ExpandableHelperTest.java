package ui.expand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandableHelperTest {

    static class ExpandableView extends View implements Expandable {
        final ExpandableHelper helper = new ExpandableHelper(this);

        ExpandableView(Context context) {
            super(context);
        }

        @Override
        public boolean isExpanded() {
            return helper.isExpanded();
        }

        @Override
        public boolean setExpanded(boolean expanded) {
            return helper.setExpanded(expanded);
        }
    }

    @Test
    public void aChangeNotifiesTheCoordinatorsDependentsAndTheStateSurvivesABundle() {
        Context context = RuntimeEnvironment.getApplication();
        CoordinatorLayout parent = new CoordinatorLayout(context);
        ExpandableView expandable = new ExpandableView(context);
        int[] notified = {0};
        View dependent = new View(context);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(10, 10);
        params.setBehavior(new CoordinatorLayout.Behavior<View>() {
            @Override
            public boolean layoutDependsOn(@NonNull CoordinatorLayout p, @NonNull View child, @NonNull View dependency) {
                return dependency == expandable;
            }

            @Override
            public boolean onDependentViewChanged(@NonNull CoordinatorLayout p, @NonNull View child, @NonNull View dependency) {
                notified[0]++;
                return false;
            }
        });
        parent.addView(expandable, new CoordinatorLayout.LayoutParams(10, 10));
        parent.addView(dependent, params);
        parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 100, 100);

        assertTrue(expandable.setExpanded(true));
        assertEquals(1, notified[0]);
        assertFalse(expandable.setExpanded(true));
        assertEquals(1, notified[0]);

        expandable.helper.setExpandedComponentIdHint(42);
        Bundle saved = expandable.helper.saveState();
        ExpandableView restored = new ExpandableView(context);
        restored.helper.restoreState(saved);
        assertTrue(restored.isExpanded());
        assertEquals(42, restored.helper.getExpandedComponentIdHint());
    }
}
