package unnamed;

/**
 * Single-method callback that receives a menu host and an audio frame.
 */
public interface ActionListener {
    void handle(MenuHost menuHost, AudioFrame buffer);
}
