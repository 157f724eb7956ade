package unnamed;

/**
 * The common type of the app's view listeners.
 */
public interface BaseListener {
}
