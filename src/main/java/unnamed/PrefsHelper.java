package unnamed;

import android.content.Context;

public abstract class PrefsHelper {
    /**
     * The file WelcomeActivity stores the privacy acceptance in.
     */
    private static final String FILE_NAME = "privacy_prefs";

    /**
     * Returns the stored value under key, or defaultValue when nothing is stored there.
     */
    public static Object getValue(Context context, String key, Object defaultValue) {
        Object value = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getAll().get(key);
        return value != null ? value : defaultValue;
    }
}
