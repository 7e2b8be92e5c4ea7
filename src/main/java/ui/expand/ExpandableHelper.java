package ui.expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The delegate class to handle the expanding / collapsing behavior.
 */
public final class ExpandableHelper {
    /** Underlying view */
    @NonNull
    public final View view;

    /** expand / collapse state of the view. */
    public boolean expanded;

    /**
     * Id of the component that gets expanded. It is 0 after construction, and restoreState also
     * uses 0 when the bundle has no entry for it.
     */
    @IdRes
    public int expandedComponentIdHint;

    /**
     * Creates a new ExpandableHelper to control the expand / collapse state of the given view.
     *
     * @param expandable view as expandable
     */
    public ExpandableHelper(Expandable expandable) {
        // The cast throws ClassCastException unless the Expandable is also a View, so only View
        // subclasses can hand themselves to this helper.
        this.view = (View) expandable;
        this.expanded = false;
        expandedComponentIdHint = 0;
    }

    /**
     * Notifies the parent, if it is a CoordinatorLayout, about the view.
     */
    public final void notifyParentLayout() {
        // A detached view has no parent, so nothing is notified. Any parent other than a
        // CoordinatorLayout is also left alone.
        final ViewParent parent = view.getParent();
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
        }
    }

    /**
     * Restores the expand / collapse state and the id hint from the given bundle.
     *
     * @param restoredState previously saved state.
     */
    public void restoreState(@NonNull Bundle restoredState) {
        // These keys must match those written by saveState. A bundle without them restores a
        // collapsed state and a hint of 0.
        this.expanded = restoredState.getBoolean("expanded", false);
        this.expandedComponentIdHint = restoredState.getInt("expandedComponentIdHint", 0);

        // Only an expanded restore notifies the parent. A restored collapsed state is applied
        // without a notification.
        if (this.expanded) {
            notifyParentLayout();
        }
    }

    /**
     * Saves the expand / collapse state and the id hint.
     *
     * @return the bundle containing the expand / collapse state to be stored.
     */
    @NonNull
    public Bundle saveState() {
        // Each call builds a new bundle. Its keys mirror the ones restoreState reads.
        Bundle stateBundle = new Bundle();
        stateBundle.putBoolean("expanded", expanded);
        stateBundle.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return stateBundle;
    }

    /**
     * @see Expandable#isExpanded().
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * @see Expandable#setExpanded(boolean).
     */
    public boolean setExpanded(boolean expanded) {
        // The parent is notified, and true returned, only on an actual change. Setting the current
        // state again does nothing and returns false.
        if (this.expanded != expanded) {
            this.expanded = expanded;
            notifyParentLayout();
            return true;
        }
        return false;
    }

    /**
     * @see ExpandableComponent#getExpandedComponentIdHint().
     */
    @IdRes
    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    /**
     * @see ExpandableComponent#setExpandedComponentIdHint(int).
     */
    public void setExpandedComponentIdHint(@IdRes int hint) {
        expandedComponentIdHint = hint;
    }
}
