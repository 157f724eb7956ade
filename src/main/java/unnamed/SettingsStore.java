/*
 * Reads and writes the metronome settings as separate keys in the private SharedPreferences file
 * rhythm_info. Each getter supplies its own default when its key is absent, so nothing has to be
 * written before the first read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.rr.mzqine.MyApplication;

/**
 * RhythmInfo 的持久化存储，保存在 SharedPreferences "rhythm_info" 中；默认值同 RhythmInfo。
 */
public class SettingsStore {
    /**
     * Fetches the file again on every call through MyApplication.getContext(), so any getter or
     * setter depends on that context being available.
     */
    public static SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences("rhythm_info", Context.MODE_PRIVATE);
    }

    public static int getTimbreId() {
        return prefs().getInt("timbre_id", 0);
    }

    public static void setTimbreId(int value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right after sees the new value.
        prefs().edit().putInt("timbre_id", value).apply();
    }

    public static boolean isVoiceGuideEnabled() {
        return prefs().getBoolean("voice_guide", false);
    }

    public static void setVoiceGuideEnabled(boolean value) {
        prefs().edit().putBoolean("voice_guide", value).apply();
    }

    /**
     * With nothing stored, a bar has 4 beats.
     */
    public static int getBeatCount() {
        return prefs().getInt("beat_count", 4);
    }

    public static void setBeatCount(int value) {
        prefs().edit().putInt("beat_count", value).apply();
    }

    /**
     * Stores the note as an int; 0 when none is stored.
     */
    public static int getNote() {
        return prefs().getInt("note", 0);
    }

    public static void setNote(int value) {
        prefs().edit().putInt("note", value).apply();
    }

    /**
     * With nothing stored, the tempo is 100 beats per minute.
     */
    public static int getBpm() {
        return prefs().getInt("bpm", 100);
    }

    public static void setBpm(int value) {
        prefs().edit().putInt("bpm", value).apply();
    }

    public static boolean isVibrationEnabled() {
        return prefs().getBoolean("vibration", false);
    }

    public static void setVibrationEnabled(boolean value) {
        prefs().edit().putBoolean("vibration", value).apply();
    }

    public static boolean isFlashLightEnabled() {
        return prefs().getBoolean("flash_light", false);
    }

    public static void setFlashLightEnabled(boolean value) {
        prefs().edit().putBoolean("flash_light", value).apply();
    }

    public static boolean isColorBlockEnabled() {
        return prefs().getBoolean("color_block", false);
    }

    public static void setColorBlockEnabled(boolean value) {
        prefs().edit().putBoolean("color_block", value).apply();
    }
}
