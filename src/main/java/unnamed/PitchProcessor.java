/*
 * Runs pitch detection on audio frames. The chosen PitchAlgorithm builds one detector for a given
 * sample rate and buffer size. Each processed frame's samples go through that detector, and the
 * result goes to the handler together with the frame.
 */
package unnamed;

public class PitchProcessor implements ActionCallback {

    public enum PitchAlgorithm {
        YIN,
        MPM,
        FFT_YIN,
        DYNAMIC_WAVELET,
        FFT_PITCH,
        AMDF;

        /**
         * Returns a new array on each call, so a caller can change it without affecting other
         * callers.
         */
        public static PitchAlgorithm[] all() {
            return new PitchAlgorithm[]{
                    YIN,
                    MPM,
                    FFT_YIN,
                    DYNAMIC_WAVELET,
                    FFT_PITCH,
                    AMDF
            };
        }

        /**
         * MPM, DYNAMIC_WAVELET, FFT_YIN and AMDF map to their own detector classes. Both YIN and
         * FFT_PITCH fall through to YinDetector.
         */
        public PitchDetector createDetector(float sampleRate, int bufferSize) {
            if (this == MPM) {
                return new MpmDetector(sampleRate, bufferSize);
            }
            if (this == DYNAMIC_WAVELET) {
                return new DynamicWaveletDetector(sampleRate, bufferSize);
            }
            if (this == FFT_YIN) {
                return new FftYinDetector(sampleRate, bufferSize);
            }
            if (this == AMDF) {
                return new AmdfDetector(sampleRate, bufferSize);
            }
            return new YinDetector(sampleRate, bufferSize);
        }
    }

    public final PitchDetector detector;
    public final ActionListener handler;

    public PitchProcessor(PitchAlgorithm algorithm, float sampleRate, int bufferSize, ActionListener handler) {
        // The detector is built once here and then reused for every frame.
        this.detector = algorithm.createDetector(sampleRate, bufferSize);
        this.handler = handler;
    }

    @Override
    public boolean process(AudioFrame frame) {
        float[] samples = frame.getSamples();
        MenuHost result = detector.detect(samples);
        handler.handlePitch(result, frame);
        // Always returns true, after the handler has run for this frame.
        return true;
    }

    @Override
    public void processingFinished() {
    }
}
