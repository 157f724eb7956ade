package unnamed;

/**
 * An entry of a fragment lifecycle dispatcher's callbacks list.
 */
public class CallbackHolder {

    /**
     * Returns the entry as a CallbackHolder; anything else fails with ClassCastException.
     */
    public static CallbackHolder check(Object entry) {
        return (CallbackHolder) entry;
    }
}
