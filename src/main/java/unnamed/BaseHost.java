package unnamed;

/**
 * Keeps the config it was built with.
 */
public class BaseHost {
    public final HostConfig config;

    public BaseHost(HostConfig config) {
        this.config = config;
    }
}
