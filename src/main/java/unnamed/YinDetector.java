package unnamed;

/**
 * YIN: the squared difference of the signal with itself shifted by each lag, normalised by its
 * running mean; the first lag whose value dips under a threshold is the period.
 */
public class YinDetector extends PitchDetector {

    public static final float THRESHOLD = 0.15f;

    public final float sampleRate;
    // Compared window, half the buffer; also the largest lag.
    public final int window;
    public final float[] diff;

    public YinDetector(float sampleRate, int bufferSize) {
        this.sampleRate = sampleRate;
        this.window = bufferSize / 2;
        this.diff = new float[window];
    }

    // diff[tau] = sum over the window of (x[j] - x[j + tau])^2.
    protected void difference(float[] x) {
        for (int tau = 0; tau < window; tau++) {
            float sum = 0f;
            for (int j = 0; j < window; j++) {
                float delta = x[j] - x[j + tau];
                sum += delta * delta;
            }
            diff[tau] = sum;
        }
    }

    @Override
    public MenuHost detect(float[] samples) {
        difference(samples);
        // Cumulative mean normalised difference.
        diff[0] = 1f;
        float running = 0f;
        for (int tau = 1; tau < window; tau++) {
            running += diff[tau];
            diff[tau] = running == 0f ? 1f : diff[tau] * tau / running;
        }
        for (int tau = 2; tau < window - 1; tau++) {
            if (diff[tau] < THRESHOLD) {
                while (tau + 1 < window - 1 && diff[tau + 1] < diff[tau]) {
                    tau++;
                }
                float period = tau + parabolicOffset(diff, tau);
                return new MenuHost(sampleRate / period, 1f - diff[tau], true);
            }
        }
        return new MenuHost(-1f, 0f, false);
    }
}
