/*
 * Starts the target activity with an explicit intent carrying no extras or flags.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public abstract class IntentNavigator {
    public static void start(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }
}
