package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which is outside code this project cannot have. It only
 * logs that analytics would start now.
 */
public abstract class AnalyticsInitializer {
    public static void init(Context context) {
        Log.i("AnalyticsInitializer", "analytics started (stand-in)");
    }
}
