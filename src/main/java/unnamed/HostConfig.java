package unnamed;

/**
 * The settings a BaseHost is built with.
 */
public class HostConfig {
}
