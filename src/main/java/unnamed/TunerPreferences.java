/*
 * Saves and reads the reference A4 pitch in the private "tuner_settings" preferences under the key
 * "standard_a4". A null context or any exception makes a write do nothing and makes a read return
 * 440.
 */
package unnamed;

import android.content.Context;

public abstract class TunerPreferences {
    public static void setStandardA4(Context context, double frequency) {
        if (context == null) {
            return;
        }
        try {
            // The frequency is narrowed to a float before saving, and apply writes the change in
            // the background.
            context.getSharedPreferences("tuner_settings", Context.MODE_PRIVATE)
                    .edit()
                    .putFloat("standard_a4", (float) frequency)
                    .apply();
        } catch (Exception ignored) {
        }
    }

    public static double getStandardA4(Context context) {
        if (context == null) {
            return 440.0;
        }
        try {
            return context.getSharedPreferences("tuner_settings", Context.MODE_PRIVATE)
                    .getFloat("standard_a4", 440.0f);
        } catch (Exception ignored) {
            return 440.0;
        }
    }
}
