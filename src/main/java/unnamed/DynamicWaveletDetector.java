package unnamed;

/**
 * Dynamic wavelet pitch tracking: at each level the distances between the signal's strong peaks
 * are gathered and their most common value found; the signal is then halved by a Haar
 * approximation (pair averages). When two levels agree on the period, the pitch is found.
 */
public class DynamicWaveletDetector extends PitchDetector {

    public static final int MAX_LEVELS = 6;
    public static final float MAX_FREQUENCY = 3000f;
    // A peak counts when it reaches this share of the level's largest amplitude.
    public static final float AMPLITUDE_RATIO = 0.75f;
    // Each peak is measured to this many following peaks, so a missed peak does not hide the period.
    public static final int NEIGHBOURS = 3;
    // Share of neighbouring peak pairs that must lie at the period.
    public static final float MIN_SUPPORT = 0.8f;
    // Fewer neighbouring pairs than this (about three periods) prove nothing.
    public static final int MIN_PAIRS = 4;

    public final float sampleRate;
    private final float[] signal;
    private final int[] peaks;
    private final int[] distances;
    private int adjacent;

    public DynamicWaveletDetector(float sampleRate, int bufferSize) {
        this.sampleRate = sampleRate;
        this.signal = new float[bufferSize];
        this.peaks = new int[bufferSize];
        this.distances = new int[bufferSize * NEIGHBOURS * 2];
    }

    @Override
    public MenuHost detect(float[] x) {
        int n = x.length;
        float mean = 0f;
        for (float v : x) {
            mean += v / n;
        }
        for (int i = 0; i < n; i++) {
            signal[i] = x[i] - mean;
        }
        float previous = 0f;
        int previousDelta = 0;
        for (int level = 0; level < MAX_LEVELS && n >= 4; level++) {
            int minDistance = Math.max(1, (int) (sampleRate / MAX_FREQUENCY) >> level);
            int delta = Math.max(1, minDistance / 2);
            float amplitude = 0f;
            for (int i = 0; i < n; i++) {
                amplitude = Math.max(amplitude, Math.abs(signal[i]));
            }
            if (amplitude == 0f) {
                break;
            }
            adjacent = 0;
            int count = 0;
            count = gatherDistances(n, 1, amplitude * AMPLITUDE_RATIO, minDistance, count);
            count = gatherDistances(n, -1, amplitude * AMPLITUDE_RATIO, minDistance, count);
            if (count == 0) {
                break;
            }
            // Most common distance, give or take delta; the mean of those near it.
            int bestSupport = 0;
            float mode = 0f;
            for (int i = 0; i < count; i++) {
                int support = 0;
                float sum = 0f;
                for (int j = 0; j < count; j++) {
                    if (Math.abs(distances[j] - distances[i]) <= delta) {
                        support++;
                        sum += distances[j];
                    }
                }
                if (support > bestSupport || support == bestSupport && distances[i] < mode) {
                    bestSupport = support;
                    mode = sum / support;
                }
            }
            if (previous > 0f && Math.abs(previous - 2 * mode) <= previousDelta) {
                float period = previous * (1 << (level - 1));
                float support = Math.min(1f, (float) bestSupport / adjacent);
                return new MenuHost(sampleRate / period, support, support >= MIN_SUPPORT && adjacent >= MIN_PAIRS);
            }
            previous = mode;
            previousDelta = delta;
            n /= 2;
            for (int i = 0; i < n; i++) {
                signal[i] = (signal[2 * i] + signal[2 * i + 1]) / 2f;
            }
        }
        return new MenuHost(-1f, 0f, false);
    }

    // Takes one extremum per half-wave of the given sign that reaches the threshold, then adds the
    // distances from each such peak to its next peaks.
    private int gatherDistances(int n, int sign, float threshold, int minDistance, int count) {
        int found = 0;
        int best = -1;
        for (int i = 0; i <= n; i++) {
            if (i < n && signal[i] * sign > 0f) {
                if (best < 0 || signal[i] * sign > signal[best] * sign) {
                    best = i;
                }
            } else if (best >= 0) {
                if (signal[best] * sign >= threshold
                        && (found == 0 || best - peaks[found - 1] >= minDistance)) {
                    peaks[found++] = best;
                }
                best = -1;
            }
        }
        adjacent += Math.max(0, found - 1);
        for (int i = 0; i < found; i++) {
            for (int j = i + 1; j < found && j <= i + NEIGHBOURS; j++) {
                distances[count++] = peaks[j] - peaks[i];
            }
        }
        return count;
    }
}
