package unnamed;

/**
 * The request a container hands to a measurer, and the measurer that fills in its results.
 */
public final class Measurement {

    public static class Request {
        public LayoutWidget.DimensionBehaviour horizontalBehaviour;
        public LayoutWidget.DimensionBehaviour verticalBehaviour;
        public int horizontalDimension;
        public int verticalDimension;
        public int measuredWidth;
        public int measuredHeight;
        public int measuredBaseline;
        public boolean measuredHasBaseline;
    }

    public interface Measurer {
        void measure(LayoutWidget widget, Request request);
    }
}
