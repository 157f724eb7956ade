/*
 * Describes a tuner note parsed from its name. The last character gives the octave, the whole name
 * selects a temperament note, and that note's frequency for the octave is stored. Example: for
 * "A4" the octave is 4.
 */
package unnamed;

public class TunerNote {

    public final String name;

    public final TemperamentNote et;

    public final int octave;

    public final float frequency;

    public TunerNote(String name) {


        this.name = name;
        this.et = TemperamentNote.fromName(name);
        // Only a single trailing digit is read. A name ending in a non-digit makes parseInt throw
        // NumberFormatException.
        this.octave = Integer.parseInt(
                String.valueOf(
                        name.charAt(name.length() - 1)));
        this.frequency = (float) et.getFrequency(this.octave);

    }

    public float getFrequency() {
        return frequency;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TunerNote that = (TunerNote) o;
        return octave == that.octave && Float.compare(that.frequency, frequency) == 0 && name.equals(that.name) && et.equals(that.et);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + et.hashCode();
        result = 31 * result + octave;
        // Positive and negative zero both hash to 0, since -0.0f != +0.0f is false.
        result = 31 * result + (frequency != +0.0f ? Float.floatToIntBits(frequency) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TunerNote{" + "name='" + name + '\'' + ", et=" + et + ", octave=" + octave + ", frequency=" + frequency + '}';
    }
}
