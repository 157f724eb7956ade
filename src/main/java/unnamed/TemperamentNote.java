package unnamed;

/**
 * Note letters in equal temperament, each with its number of semitones above C.
 */
public enum TemperamentNote {
    C(0), D(2), E(4), F(5), G(7), A(9), B(11);

    public final int semitone;

    TemperamentNote(int semitone) {
        this.semitone = semitone;
    }

    // The letter part of a note name such as "C4".
    public static TemperamentNote fromName(String name) {
        return valueOf(name.substring(0, name.length() - 1));
    }

    // Equal temperament from the A4 reference held by BpmSettings (440 Hz unless loaded).
    public double getFrequency(int octave) {
        int fromA4 = (octave - 4) * 12 + semitone - A.semitone;
        return BpmSettings.getInstance().getStandardA4() * Math.pow(2.0, fromA4 / 12.0);
    }
}
