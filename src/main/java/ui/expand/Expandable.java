package ui.expand;

/**
 * This interface defines API for a class representing a component that can be expanded / collapsed.
 */
public interface Expandable {

    /** Returns whether the component is expanded. */
    boolean isExpanded();

    /**
     * Sets whether a component should be expanded.
     *
     * @return true if the expanded state was changed
     */
    boolean setExpanded(boolean expanded);
}
