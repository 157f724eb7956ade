package unnamed;

/**
 * A guideline: it has no content, so containers do not measure it.
 */
public class GuideWidget extends LayoutWidget {
}
