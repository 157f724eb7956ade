package unnamed;

/**
 * One buffer of mono samples, scaled to -1..1.
 */
public class AudioFrame {

    private final float[] samples;

    public AudioFrame(float[] samples) {
        this.samples = samples;
    }

    public float[] getSamples() {
        return samples;
    }
}
