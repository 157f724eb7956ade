package unnamed;

/**
 * Single-method callback that receives a pitch detection result and its audio frame.
 */
public interface ActionListener {
    void handlePitch(MenuHost result, AudioFrame frame);
}
