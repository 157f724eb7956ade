package unnamed;

/**
 * A node of the layout tree: its parent and the child widgets it holds.
 */
public abstract class WidgetBase {
    public WidgetBase parent;
    public LayoutWidget[] widgets = new LayoutWidget[4];
    public int widgetCount;

    public WidgetBase getParent() {
        return parent;
    }

    /**
     * Called when the container this node belongs to has changed.
     */
    public abstract void onContainerUpdate(LayoutContainer container);
}
