/*
 * Feeds four frames to a PitchProcessor for each algorithm that
 * PitchProcessor.PitchAlgorithm.all() returns: a pure 440 Hz tone, a 261.63 Hz tone with
 * overtones, silence and noise. The callback collects one result per frame, so result i belongs to
 * frame i. Each tone must be found within 1 Hz, and the last two frames must not count as pitched.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;

public class PitchProcessorTest {

    private static final int SIZE = 2048;

    // A tone with the given share of second and third harmonics.
    private static float[] tone(float frequency, float overtones) {
        float[] samples = new float[SIZE];
        for (int i = 0; i < SIZE; i++) {
            // At 44100 Hz the 2048 samples last about 46 ms, so 440 Hz gives about 20 periods and
            // 261.63 Hz about 12; the 0.3 rad offset keeps the frame from starting at zero.
            double phase = 2 * Math.PI * frequency * i / 44100.0 + 0.3;
            samples[i] = (float) (0.5 * Math.sin(phase)
                    + overtones * (0.3 * Math.sin(2 * phase) + 0.2 * Math.sin(3 * phase)));
        }
        return samples;
    }

    @Test
    public void eachAlgorithmFindsTheToneAndNothingInSilenceOrNoise() {
        float[] noise = new float[SIZE];
        // The fixed seed gives the same noise on every run, so the unpitched check is repeatable.
        Random random = new Random(7);
        for (int i = 0; i < SIZE; i++) {
            noise[i] = (float) random.nextGaussian() * 0.1f;
        }
        for (PitchProcessor.PitchAlgorithm algorithm : PitchProcessor.PitchAlgorithm.all()) {
            List<MenuHost> results = new ArrayList<>();
            PitchProcessor processor = new PitchProcessor(algorithm, 44100f, SIZE,
                    (result, frame) -> results.add(result));
            processor.process(new AudioFrame(tone(440f, 0f)));
            processor.process(new AudioFrame(tone(261.63f, 1f)));
            processor.process(new AudioFrame(new float[SIZE]));
            processor.process(new AudioFrame(noise));
            // The algorithm's name is passed as each assertion's message, so a failure tells which
            // algorithm missed.
            String name = algorithm.name();
            assertTrue(name, results.get(0).pitched);
            assertEquals(name, 440f, results.get(0).pitch, 1f);
            assertTrue(name, results.get(1).pitched);
            assertEquals(name, 261.63f, results.get(1).pitch, 1f);
            assertFalse(name, results.get(2).pitched);
            assertFalse(name, results.get(3).pitched);
        }
    }
}
