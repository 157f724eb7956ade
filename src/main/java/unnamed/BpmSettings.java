package unnamed;

import android.content.Context;

/**
 * Process-wide singleton. bpm starts at 440.0 until it is set or loaded.
 */
public class BpmSettings {
    public static BpmSettings instance;

    public double bpm = 440.0;
    public boolean bpmChanged = false;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized BpmSettings getInstance() {
        if (instance == null) {
            instance = new BpmSettings();
        }
        return instance;
    }

    // Method to set the BPM value
    public void setBpm(double bpm) {
        // Every call marks bpmChanged, even when the value does not change.
        this.bpm = bpm;
        this.bpmChanged = true;
    }

    // Method to load BPM value from TunerPreferences
    public void attach(Context context) {
        double tunerBpm = TunerPreferences.getStandardA4(context);
        setBpm(tunerBpm);
        this.bpmChanged = true;
    }

    public double getBpm() {
        return this.bpm;
    }
}
