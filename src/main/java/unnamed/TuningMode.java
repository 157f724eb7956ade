package unnamed;

/**
 * AUTO picks the note from the played pitch; MANUAL compares it with the chosen key.
 */
public enum TuningMode {
    AUTO,
    MANUAL
}
