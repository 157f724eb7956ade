/*
 * A marker type that extends BaseListener and declares nothing of its own.
 */
package unnamed;

public interface ViewListener extends BaseListener {
}
