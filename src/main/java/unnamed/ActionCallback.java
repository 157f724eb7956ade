package unnamed;

public interface ActionCallback {
    /**
     * Receives the current frame. processingFinished receives nothing.
     */
    boolean process(AudioFrame frame);
    void processingFinished();
}
