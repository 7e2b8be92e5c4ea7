package ui.expand;

import androidx.annotation.IdRes;

/**
 * An {@link Expandable} component that also keeps an id hint for the component it expands.
 */
public interface ExpandableComponent extends Expandable {

    /**
     * Returns the id hint of the component which gets expanded.
     */
    @IdRes
    int getExpandedComponentIdHint();

    /**
     * Sets the expanded component's id hint.
     */
    void setExpandedComponentIdHint(@IdRes int expandActionId);
}
