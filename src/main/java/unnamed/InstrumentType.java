package unnamed;

/**
 * The instruments the tuner knows: the 17-key and the 21-key thumb piano.
 */
public enum InstrumentType {
    THUMB_PIANO,
    THUMB_PIANO_21
}
