package unnamed;

/**
 * The result of one pitch detection: the pitch in Hz (-1 when none), how sure the algorithm is
 * (0 to 1) and whether the frame was pitched at all.
 */
public class MenuHost {

    public final float pitch;
    public final float probability;
    public final boolean pitched;

    public MenuHost(float pitch, float probability, boolean pitched) {
        this.pitch = pitch;
        this.probability = probability;
        this.pitched = pitched;
    }
}
