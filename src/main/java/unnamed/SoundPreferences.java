/*
 * Loads the normal and accent sample of every metronome timbre into one SoundPool at construction.
 * It then plays the sample that matches the selected timbre and the beat type. getInstance builds
 * the shared object lazily from the application context.
 */
package unnamed;

import android.content.Context;
import android.media.SoundPool;

import com.rr.mzqine.MyApplication;
import com.rr.mzqine.R;

/**
 * 节拍器音色：当前选中的音色（0-4，顺序同 SoundSelectorDialog 的列表）和播放它的 SoundPool。
 */
public class SoundPreferences {
    public static SoundPreferences instance;

    // 每种音色的普通拍（类型 1）和重音（类型 3）文件
    public static final int[][] SOUNDS = {
            {R.raw.moren1, R.raw.moren3},
            {R.raw.kuai1, R.raw.kuai3},
            {R.raw.jia1, R.raw.jia3},
            {R.raw.clock1, R.raw.clock3},
            {R.raw.drum1, R.raw.drum3},
    };

    public SoundPool soundPool;
    public int[][] soundIds = new int[SOUNDS.length][2];
    public int soundIndex = 0;

    /**
     * synchronized, so two threads calling this at the same time cannot each build a pool and load
     * every sample twice.
     */
    public static synchronized SoundPreferences getInstance() {
        if (instance == null) {
            instance = new SoundPreferences(MyApplication.getContext());
        }
        return instance;
    }

    public SoundPreferences(Context context) {
        soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        for (int i = 0; i < SOUNDS.length; i++) {
            // SoundPool.load returns at once and decodes in the background, so a sound played
            // before its load finishes may stay silent.
            soundIds[i][0] = soundPool.load(context, SOUNDS[i][0], 1);
            soundIds[i][1] = soundPool.load(context, SOUNDS[i][1], 1);
        }
    }

    /**
     * No range check: an index outside the rows of SOUNDS makes the next playSound throw
     * ArrayIndexOutOfBoundsException.
     */
    public void setSoundIndex(int soundIndex) {
        this.soundIndex = soundIndex;
    }

    /**
     * 类型 3 为重音（每小节第一拍），其余为普通拍。
     */
    public void playSound(int type) {
        // Every type except 3 selects column 0; for example, type 1 and type 2 both play the
        // normal beat.
        int soundId = soundIds[soundIndex][type == 3 ? 1 : 0];
        // Full left and right volume, priority 1, no loop and normal playback rate.
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
