/*
 * Checks that RhythmInfo clamps tempo and that a saveToStore followed by loadFromStore on a new
 * instance gives back every setting, with flags never set reading false.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RhythmInfoTest {

    @Test
    public void bpmIsClampedAndTheStoreRoundTrips() {
        // The static singleton is cleared so state left by other tests is not reused.
        RhythmInfo.instance = null;
        RhythmInfo info = RhythmInfo.getInstance();
        // A BPM below 20 is raised to 20 and one above 400 is lowered to 400; 96 is kept
        // unchanged.
        assertEquals(20, info.setBpm(10).getBpm());
        assertEquals(400, info.setBpm(500).getBpm());
        assertEquals(96, info.setBpm(96).getBpm());

        info.setTimbreId(4).setBeatCount(3).setNote(8).setVibrationEnabled(true).setColorBlockEnabled(true);
        info.saveToStore();

        RhythmInfo.instance = null; // a new process
        RhythmInfo loaded = RhythmInfo.getInstance();
        loaded.loadFromStore();
        assertEquals(4, loaded.getTimbreId());
        assertEquals(96, loaded.getBpm());
        assertEquals(8, loaded.getNote());
        // A beat count of 3 is read back as the array {3, 1, 1}.
        assertArrayEquals(new Integer[]{3, 1, 1}, loaded.getBeats());
        assertTrue(loaded.isVibrationEnabled() && loaded.isColorBlockEnabled());
        assertTrue(!loaded.isFlashLightEnabled() && !loaded.isVoiceGuideEnabled());
    }
}
