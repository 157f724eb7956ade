package unnamed;

/**
 * A layout that measures its widgets' content through a measurer.
 */
public interface LayoutContainer {
    Measurement.Measurer getMeasurer();
}
