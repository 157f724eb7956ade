/*
 * Holds rhythm playback settings in one shared instance obtained through getInstance: tempo, note,
 * timbre, beat pattern, and the vibration, flashlight, color block and voice guide toggles. The
 * setters return that static instance so calls can be chained. loadFromStore and saveToStore copy
 * the persisted subset to and from SettingsStore. Mode, polymer type, crop beat id and key beat
 * are left out of that round trip.
 */
package unnamed;

import java.util.Arrays;

/**
 * 节奏信息
 */
public class RhythmInfo {
    public Mode mode = Mode.CorpBeats;
    public PolymerType polymerType = PolymerType.Rhythm;
    /**
     * Tempo in beats per minute, kept between 20 and 400 by setBpm.
     */
    public int bpm = 100;
    public boolean isVibrationEnabled = false;
    public boolean isFlashLightEnabled = false;
    public boolean isColorBlockEnabled = false;
    public boolean isVoiceGuideEnabled = false;

    public int note = 0; // 音符
    public int cropBeatId = 0;

    // 每个拍子的状态，第一拍为 3，其余为 1
    public Integer[] beats = new Integer[]{3, 1, 1, 1};

    public int timbreId = 0;

    public int keyBeat = -1;

    public RhythmInfo() {
    }


    public static RhythmInfo instance;

    /**
     * Created on the first call. Synchronized so that concurrent first calls get the same object.
     */
    public static synchronized RhythmInfo getInstance() {
        if (instance == null) {
            instance = new RhythmInfo();
        }

        return instance;
    }

    /**
     * Like the other setters, this returns the static instance, so a chain started from
     * getInstance() keeps acting on the shared object.
     */
    public RhythmInfo setNote(int note) {
        this.note = note;
        return instance;
    }

    public RhythmInfo setBpm(int bpm) {
        // Clamps the tempo to 20..400, so 500 becomes 400 and 10 becomes 20.
        this.bpm = Math.max(Math.min(bpm, 400), 20);
        return instance;
    }

    public RhythmInfo setTimbreId(int timbreId) {
        this.timbreId = timbreId;
        return instance;
    }

    /**
     * Replaces the pattern with a new array of the given length, accented on the first beat; a
     * count of 0 or less keeps the current array. Example: 3 gives [3, 1, 1].
     */
    public RhythmInfo setBeatCount(int count) {
        if (count > 0) {
            this.beats = new Integer[count];
            for (int i = 0; i < count; i++) {
                beats[i] = 1;
            }
            beats[0] = 3;
        }
        return instance;
    }

    public RhythmInfo setVibrationEnabled(boolean vibrationEnabled) {
        isVibrationEnabled = vibrationEnabled;
        return instance;
    }

    public RhythmInfo setFlashLightEnabled(boolean flashlightEnabled) {
        isFlashLightEnabled = flashlightEnabled;
        return instance;
    }

    public RhythmInfo setColorBlockEnabled(boolean colorBlockEnabled) {
        isColorBlockEnabled = colorBlockEnabled;
        return instance;
    }

    public RhythmInfo setVoiceGuideEnabled(boolean voiceGuideEnabled) {
        isVoiceGuideEnabled = voiceGuideEnabled;
        return instance;
    }

    public enum Mode {
        CorpBeats, Polymer
    }

    public enum PolymerType {
        Rhythm, Section,
    }

    public int getNote() {
        return note;
    }

    public int getBpm() {
        return bpm;
    }

    public boolean isVibrationEnabled() {
        return isVibrationEnabled;
    }

    public boolean isFlashLightEnabled() {
        return isFlashLightEnabled;
    }

    public boolean isColorBlockEnabled() {
        return isColorBlockEnabled;
    }

    public boolean isVoiceGuideEnabled() {
        return isVoiceGuideEnabled;
    }

    public int getTimbreId() {
        return timbreId;
    }

    /**
     * Returns the live array, not a copy, so changes made through it alter this object's pattern.
     */
    public Integer[] getBeats() {
        return beats;
    }

    /**
     * Only the beat count is persisted, so loading rebuilds the default accent pattern and drops
     * any other per-beat states. The tempo goes through setBpm, so a stored value outside 20..400
     * comes back clamped.
     */
    public void loadFromStore() {
        setTimbreId(SettingsStore.getTimbreId());
        setVoiceGuideEnabled(SettingsStore.isVoiceGuideEnabled());
        setBeatCount(SettingsStore.getBeatCount());
        setNote(SettingsStore.getNote());
        setBpm(SettingsStore.getBpm());
        setVibrationEnabled(SettingsStore.isVibrationEnabled());
        setFlashLightEnabled(SettingsStore.isFlashLightEnabled());
        setColorBlockEnabled(SettingsStore.isColorBlockEnabled());
    }

    public void saveToStore() {
        SettingsStore.setTimbreId(getTimbreId());
        SettingsStore.setVoiceGuideEnabled(isVoiceGuideEnabled());
        // Saves only the length; the per-beat values are not stored.
        SettingsStore.setBeatCount(getBeats().length);
        SettingsStore.setNote(getNote());
        SettingsStore.setBpm(getBpm());
        SettingsStore.setVibrationEnabled(isVibrationEnabled());
        SettingsStore.setFlashLightEnabled(isFlashLightEnabled());
        SettingsStore.setColorBlockEnabled(isColorBlockEnabled());
    }

    @Override
    public String toString() {
        return "RhythmInfo{" + "mode=" + mode + ", polymerType=" + polymerType + ", bpm=" + bpm + ", isVibrationEnabled=" + isVibrationEnabled + ", isFlashLightEnabled=" + isFlashLightEnabled + ", isColorBlockEnabled=" + isColorBlockEnabled + ", isVoiceGuideEnabled=" + isVoiceGuideEnabled + ", beats=" + Arrays.toString(beats) + ", note=" + note + ", cropBeatId=" + cropBeatId + ", timbreId=" + timbreId + ", keyBeat=" + keyBeat + ", onCycle=" + null + ", onChange=" + null + '}';
    }


}
