/*
 * Keeps a process-wide static handle to the Application, which onCreate sets and getContext reads,
 * and starts analytics at launch only when the stored is_privacy_accepted flag is true.
 */
package com.rr.mzqine;

import android.app.Application;
import android.content.Context;

import unnamed.AnalyticsInitializer;
import unnamed.PrefsHelper;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs; it is public and not final, so any code can read or overwrite it
     * directly.
     */
    public static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        // Deferred until the privacy agreement has been accepted
        if ((boolean) PrefsHelper.getValue(this, "is_privacy_accepted", false)) {
            AnalyticsInitializer.init(context);
        }
    }
}
