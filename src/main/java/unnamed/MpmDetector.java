package unnamed;

/**
 * McLeod pitch method: the normalised square difference function (2 r / m), whose first key
 * maximum that comes near the highest one gives the period.
 */
public class MpmDetector extends PitchDetector {

    // A key maximum counts when it reaches this share of the highest one.
    public static final float PEAK_RATIO = 0.9f;
    public static final float MIN_CLARITY = 0.8f;

    public final float sampleRate;
    public final float[] nsdf;

    public MpmDetector(float sampleRate, int bufferSize) {
        this.sampleRate = sampleRate;
        this.nsdf = new float[bufferSize / 2];
    }

    @Override
    public MenuHost detect(float[] x) {
        int n = x.length;
        float m = 0f;
        for (float v : x) {
            m += 2 * v * v;
        }
        for (int tau = 0; tau < nsdf.length; tau++) {
            if (tau > 0) {
                m -= x[tau - 1] * x[tau - 1] + x[n - tau] * x[n - tau];
            }
            float r = 0f;
            for (int j = 0; j + tau < n; j++) {
                r += x[j] * x[j + tau];
            }
            nsdf[tau] = m > 0f ? 2 * r / m : 0f;
        }
        // One key maximum per positive lobe after the first negative-going zero crossing.
        int[] keys = new int[nsdf.length];
        int count = 0;
        int tau = 1;
        while (tau < nsdf.length && nsdf[tau] > 0f) {
            tau++;
        }
        float highest = 0f;
        while (tau < nsdf.length) {
            while (tau < nsdf.length && nsdf[tau] <= 0f) {
                tau++;
            }
            int best = -1;
            for (; tau < nsdf.length && nsdf[tau] > 0f; tau++) {
                if (best < 0 || nsdf[tau] > nsdf[best]) {
                    best = tau;
                }
            }
            if (best > 0 && best < nsdf.length - 1) {
                keys[count++] = best;
                highest = Math.max(highest, nsdf[best]);
            }
        }
        for (int i = 0; i < count; i++) {
            int key = keys[i];
            if (nsdf[key] >= PEAK_RATIO * highest) {
                float clarity = nsdf[key];
                return new MenuHost(sampleRate / (key + parabolicOffset(nsdf, key)), clarity,
                        clarity >= MIN_CLARITY);
            }
        }
        return new MenuHost(-1f, 0f, false);
    }
}
