/*
 * Swaps YinDetector's direct difference sum for one built from FFT-based correlation and prefix
 * sums of squared samples. It fills the inherited diff array for each lag below window.
 */
package unnamed;

import java.util.Arrays;

/**
 * YIN whose difference function comes from an autocorrelation computed with an FFT:
 * (a - b)^2 = a^2 + b^2 - 2ab, summed over the window.
 */
public class FftYinDetector extends YinDetector {

    private final int size;
    private final float[] re1, im1, re2, im2;
    private final float[] energy;

    public FftYinDetector(float sampleRate, int bufferSize) {
        super(sampleRate, bufferSize);
        // This is the smallest power of two at least bufferSize, doubled. For 1000 it is 1999,
        // then 1024, then 2048. The radix-2 FFT needs a power of two, and doubling keeps the
        // circular correlation from wrapping for lags below window.
        this.size = Integer.highestOneBit(bufferSize * 2 - 1) * 2;
        this.re1 = new float[size];
        this.im1 = new float[size];
        this.re2 = new float[size];
        this.im2 = new float[size];
        this.energy = new float[bufferSize + 1];
    }

    @Override
    protected void difference(float[] x) {
        // The FFT works in place, so the arrays are zeroed each call to keep the padding beyond
        // the copied samples at zero.
        Arrays.fill(re1, 0f);
        Arrays.fill(im1, 0f);
        Arrays.fill(re2, 0f);
        Arrays.fill(im2, 0f);
        System.arraycopy(x, 0, re1, 0, window);
        System.arraycopy(x, 0, re2, 0, window * 2);
        fft(re1, im1, false);
        fft(re2, im2, false);
        // conj(A) * B gives the cross-correlation of the window with the buffer.
        for (int k = 0; k < size; k++) {
            float re = re1[k] * re2[k] + im1[k] * im2[k];
            float im = re1[k] * im2[k] - im1[k] * re2[k];
            re1[k] = re;
            im1[k] = im;
        }
        // After the inverse transform, re1[tau] holds the sum over j < window of x[j]*x[j+tau],
        // scaled up by size.
        fft(re1, im1, true);
        for (int j = 0; j < window * 2; j++) {
            // Prefix sums: energy[k] is the sum of x[j]^2 for j < k. energy[0] is never written,
            // so it stays 0.
            energy[j + 1] = energy[j] + x[j] * x[j];
        }
        for (int tau = 0; tau < window; tau++) {
            float shifted = energy[tau + window] - energy[tau];
            // Dividing by size undoes the unscaled inverse. At tau = 0, shifted equals
            // energy[window] and the correlation equals energy[window], so diff[0] is 0.
            diff[tau] = energy[window] + shifted - 2f * re1[tau] / size;
        }
    }

    // In-place radix-2 FFT; the inverse is left unscaled.
    static void fft(float[] re, float[] im, boolean inverse) {
        int n = re.length;
        // Bit-reversal permutation: j tracks the reversed index of i, and each pair is swapped
        // once, when i < j.
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                float t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            // The sign of the angle picks the forward or inverse transform. The twiddle advances
            // by complex multiplication in double to limit rounding drift across k.
            double angle = 2 * Math.PI / len * (inverse ? 1 : -1);
            double stepRe = Math.cos(angle), stepIm = Math.sin(angle);
            double wr = 1, wi = 0;
            for (int k = 0; k < len / 2; k++) {
                for (int a = k; a < n; a += len) {
                    int b = a + len / 2;
                    float xr = (float) (re[b] * wr - im[b] * wi), xi = (float) (re[b] * wi + im[b] * wr);
                    re[b] = re[a] - xr;
                    im[b] = im[a] - xi;
                    re[a] += xr;
                    im[a] += xi;
                }
                double t = wr * stepRe - wi * stepIm;
                wi = wr * stepIm + wi * stepRe;
                wr = t;
            }
        }
    }
}
