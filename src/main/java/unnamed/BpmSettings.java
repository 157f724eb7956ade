package unnamed;

import android.content.Context;

/**
 * Process-wide singleton holding the A4 reference pitch. standardA4 starts at 440.0 until it is
 * set or loaded.
 */
public class BpmSettings {
    public static BpmSettings instance;

    public double standardA4 = 440.0;
    public boolean standardA4Changed = false;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized BpmSettings getInstance() {
        if (instance == null) {
            instance = new BpmSettings();
        }
        return instance;
    }

    // Method to set the A4 reference
    public void setStandardA4(double standardA4) {
        // Every call marks standardA4Changed, even when the value does not change.
        this.standardA4 = standardA4;
        this.standardA4Changed = true;
    }

    // Method to load the A4 reference from TunerPreferences
    public void attach(Context context) {
        setStandardA4(TunerPreferences.getStandardA4(context));
        this.standardA4Changed = true;
    }

    public double getStandardA4() {
        return this.standardA4;
    }
}
