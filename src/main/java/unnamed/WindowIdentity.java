package unnamed;

/**
 * Identifies the window a view belongs to; two identities are equal for the same window.
 */
public interface WindowIdentity {
}
