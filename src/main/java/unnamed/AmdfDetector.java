package unnamed;

/**
 * Average magnitude difference function: the mean of |x[j] - x[j + lag]| drops near zero at the
 * period; the first deep dip within the lag range is taken.
 */
public class AmdfDetector extends PitchDetector {

    public static final float MAX_FREQUENCY = 3000f;
    // A dip counts when it falls within this share of the range above the lowest value.
    public static final float DIP_RATIO = 0.1f;
    public static final float MAX_DEPTH = 0.2f;

    public final float sampleRate;
    public final int window;
    public final float[] amdf;

    public AmdfDetector(float sampleRate, int bufferSize) {
        this.sampleRate = sampleRate;
        this.window = bufferSize / 2;
        this.amdf = new float[window];
    }

    @Override
    public MenuHost detect(float[] x) {
        int minLag = Math.max(2, (int) (sampleRate / MAX_FREQUENCY));
        float min = Float.MAX_VALUE, max = 0f;
        for (int lag = minLag; lag < window; lag++) {
            float sum = 0f;
            for (int j = 0; j < window; j++) {
                sum += Math.abs(x[j] - x[j + lag]);
            }
            amdf[lag] = sum / window;
            min = Math.min(min, amdf[lag]);
            max = Math.max(max, amdf[lag]);
        }
        if (max <= 0f) {
            return new MenuHost(-1f, 0f, false);
        }
        float limit = min + DIP_RATIO * (max - min);
        for (int lag = minLag + 1; lag < window - 1; lag++) {
            if (amdf[lag] <= limit) {
                while (lag + 1 < window - 1 && amdf[lag + 1] < amdf[lag]) {
                    lag++;
                }
                float depth = amdf[lag] / max;
                return new MenuHost(sampleRate / (lag + parabolicOffset(amdf, lag)), 1f - depth,
                        depth <= MAX_DEPTH);
            }
        }
        return new MenuHost(-1f, 0f, false);
    }
}
