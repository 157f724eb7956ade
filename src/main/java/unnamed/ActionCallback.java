package unnamed;

public interface ActionCallback {
    /**
     * Receives the current frame. onCancelled receives nothing.
     */
    boolean onActionSelected(AudioFrame current);
    void onCancelled();
}
