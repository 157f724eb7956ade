/*
 * Subclasses BaseHost, passing its HostConfig to the superclass constructor and adding nothing
 * else.
 */
package unnamed;

public class DefaultBpmDialog extends BaseHost {

    public DefaultBpmDialog(HostConfig config) {
        super(config);
    }
}
