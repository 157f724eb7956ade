package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Built with a callback, it records the microphone on a worker thread, runs each buffer through a
 * PitchProcessor and hands the pitches found on to the main thread in batches. The pitch
 * algorithms extend it and override detect.
 */
public class PitchDetector {

    public static final int SAMPLE_RATE = 44100;
    public static final int BUFFER_SIZE = 2048;
    // Buffers per batch, about 0.23 s of sound.
    public static final int BATCH_BUFFERS = 5;

    public final Consumer<List<Float>> callback;
    public final Handler handler;
    // The running recording thread; null when stopped.
    public volatile Thread worker;

    protected PitchDetector() {
        this.callback = null;
        this.handler = null;
    }

    public PitchDetector(Consumer<List<Float>> callback) {
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Finds the pitch of one buffer; the base class finds none.
     */
    public MenuHost detect(float[] samples) {
        return new MenuHost(-1f, 0f, false);
    }

    public void start() {
        Thread thread = new Thread(this::record, "PitchDetector");
        worker = thread;
        thread.start();
    }

    // The worker sees this at its next buffer, then stops recording.
    public void stop() {
        worker = null;
    }

    private void record() {
        Thread self = Thread.currentThread();
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, BUFFER_SIZE * 2));
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            return;
        }
        List<Float> batch = new ArrayList<>();
        PitchProcessor processor = new PitchProcessor(PitchProcessor.PitchAlgorithm.YIN, SAMPLE_RATE, BUFFER_SIZE,
                (result, frame) -> {
                    if (result.pitched) {
                        batch.add(result.pitch);
                    }
                });
        short[] buffer = new short[BUFFER_SIZE];
        audioRecord.startRecording();
        for (int count = 1; worker == self; count++) {
            if (audioRecord.read(buffer, 0, BUFFER_SIZE) < BUFFER_SIZE) {
                break;
            }
            float[] samples = new float[BUFFER_SIZE];
            for (int i = 0; i < BUFFER_SIZE; i++) {
                samples[i] = buffer[i] / 32768f;
            }
            processor.process(new AudioFrame(samples));
            if (count % BATCH_BUFFERS == 0 && !batch.isEmpty()) {
                List<Float> pitches = new ArrayList<>(batch);
                batch.clear();
                // A batch that arrives after stop() is dropped.
                handler.post(() -> {
                    if (worker == self) {
                        callback.accept(pitches);
                    }
                });
            }
        }
        audioRecord.stop();
        audioRecord.release();
    }

    /**
     * Offset (-0.5..0.5) of the true extremum from index i, from the parabola through i - 1, i,
     * i + 1.
     */
    protected static float parabolicOffset(float[] values, int i) {
        if (i < 1 || i + 1 >= values.length) {
            return 0f;
        }
        float a = values[i - 1], b = values[i], c = values[i + 1];
        float denominator = a - 2 * b + c;
        return denominator == 0 ? 0f : 0.5f * (a - c) / denominator;
    }
}
