/*
 * Tests the tuner's rules without a device. findBestCluster picks a group of readings, refineNote
 * turns readings into a deviation from the selected note, and note frequencies follow equal
 * temperament from the saved A4. KeyboardView lays out one key per note and marks the selected
 * key. The helpers read each instrument's notes from the first engine in AudioEngine.ENGINES, so
 * AudioEngine.init must run again after A4 changes for new frequencies to show.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.LinearLayout;

import com.rr.mzqine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TuningRulesTest {

    /**
     * The error carries the missing note's name, so a renamed note fails with that name as the
     * message.
     */
    static TunerNote note(InstrumentType instrument, String name) {
        for (TunerNote n : AudioEngine.ENGINES.get(instrument).get(0).getNotes()) {
            if (n.getName().equals(name)) {
                return n;
            }
        }
        throw new AssertionError(name);
    }

    static List<Float> sorted(List<Float> list) {
        List<Float> copy = new ArrayList<>(list);
        // A null comparator sorts by natural order; the sorted copy makes the checks independent
        // of the order findBestCluster returns.
        copy.sort(null);
        return copy;
    }

    @Test
    public void findBestClusterKeepsTheLargestGroupAndOnATieTheHigher() {
        TuningViewModel vm = new TuningViewModel(RuntimeEnvironment.getApplication(), InstrumentType.THUMB_PIANO_21);
        List<Float> readings = Arrays.asList(881f, 441f, 300f, 439f, 883f, 440.5f, 882f, 442f);
        // Four readings lie near 440 and three near 882, so the group of four wins; 300 belongs to
        // neither.
        assertEquals(Arrays.asList(439f, 440.5f, 441f, 442f), sorted(vm.findBestCluster(readings, 440f)));
        // Both groups have two readings, and the tie goes to the higher group around 444.5.
        assertEquals(Arrays.asList(444f, 445f), sorted(vm.findBestCluster(Arrays.asList(438f, 437f, 444f, 445f), 440f)));
        assertTrue(vm.findBestCluster(new ArrayList<>(), 440f).isEmpty());
        // The group is walked nearest to the target first, whatever the queue's inner order.
        assertEquals(Arrays.asList(439f, 440f, 441f), sorted(vm.findBestCluster(Arrays.asList(439f, 440f, 441f, 433f), 440f)));
    }

    @Test
    public void pausingStopsARunningDetector() {
        TuningViewModel vm = new TuningViewModel(RuntimeEnvironment.getApplication(), InstrumentType.THUMB_PIANO_21);
        vm.startDetection();
        vm.setPaused(true);
        assertFalse(vm.active);
        // Pausing must clear the flag and also drop the detector's worker, not just stop using its
        // results.
        assertNull(vm.detector.worker);
    }

    @Test
    public void refineNoteHalvesAnOctaveHighReadingOnlyBelow220Hz() {
        TuningViewModel vm = new TuningViewModel(RuntimeEnvironment.getApplication(), InstrumentType.THUMB_PIANO_21);
        TuningState state = (TuningState) vm.getState().getValue();
        state.setSelectedNote(note(InstrumentType.THUMB_PIANO_21, "G3"));
        // G3 is about 196 Hz, so 393 is taken as an octave high: 196.5 minus 196 gives a deviation
        // of 0.5, which counts as in tune.
        vm.refineNote(Arrays.asList(393f, 393f));
        assertEquals(0.5f, state.getDeviation(), 0.01f);
        assertTrue(state.isInTune());
        vm.refineNote(Arrays.asList(219f, 219f));
        // 219 is used as read, so the deviation is 219 minus 196, which is 23.
        assertEquals(23f, state.getDeviation(), 0.01f);
        assertFalse(state.isInTune());
        state.setSelectedNote(note(InstrumentType.THUMB_PIANO_21, "A4"));
        vm.refineNote(Arrays.asList(881f, 881f));
        // A4 is 440 Hz and 881 is not halved, so the deviation is 881 minus 440, which is 441.
        assertEquals(441f, state.getDeviation(), 0.01f);
    }

    @Test
    public void notesFollowEqualTemperamentFromTheSavedA4() {
        assertEquals(261.63, TemperamentNote.C.getFrequency(4), 0.01);
        assertEquals(174.61, TemperamentNote.F.getFrequency(3), 0.01);
        assertEquals(1975.53, TemperamentNote.B.getFrequency(6), 0.01);
        assertEquals(440f, note(InstrumentType.THUMB_PIANO, "A4").getFrequency(), 0.001f);
        Application app = RuntimeEnvironment.getApplication();
        // The A4 preference is saved before attach and init, so the notes rebuilt by init use 442
        // Hz; A3 is an octave lower at 221 Hz.
        TunerPreferences.setStandardA4(app, 442.0);
        try {
            BpmSettings.getInstance().attach(app);
            AudioEngine.init();
            assertEquals(442f, note(InstrumentType.THUMB_PIANO_21, "A4").getFrequency(), 0.001f);
            assertEquals(221f, note(InstrumentType.THUMB_PIANO_21, "A3").getFrequency(), 0.001f);
        } finally {
            // A4 is put back to 440 and the engines rebuilt, so later tests see the default notes
            // even if an assertion failed.
            BpmSettings.getInstance().setStandardA4(440.0);
            AudioEngine.init();
        }
    }

    @Test
    public void keyboardLaysOutEachInstrumentsNotesAndSelectsByTag() {
        Application app = RuntimeEnvironment.getApplication();
        LinearLayout container = new LinearLayout(app);
        KeyboardView keyboard = new KeyboardView(app, container, null, new TuningState(InstrumentType.THUMB_PIANO));
        for (InstrumentType instrument : InstrumentType.values()) {
            List<TunerNote> notes = AudioEngine.ENGINES.get(instrument).get(0).getNotes();
            // THUMB_PIANO is laid out with 17 keys and every other instrument with 21; each key's
            // tag must equal its note's name, in the same order as the notes.
            keyboard.populate(instrument == InstrumentType.THUMB_PIANO ? 17 : 21);
            assertEquals(notes.size(), container.getChildCount());
            for (int i = 0; i < notes.size(); i++) {
                assertEquals(notes.get(i).getName(), container.getChildAt(i).getTag());
            }
        }
        keyboard.selectByTag("C4");
        // C4 is the thirteenth key of the last layout, so its index is 12; after selection, only
        // that key has the selected background.
        assertEquals(12, keyboard.selectedIndex);
        for (int i = 0; i < container.getChildCount(); i++) {
            int expected = i == 12 ? R.drawable.piano_key_backgroud_selected : R.drawable.piano_key_background;
            assertEquals(expected, shadowOf(container.getChildAt(i).getBackground()).getCreatedFromResId());
        }
        keyboard.selectByTag("X9");
        // An unknown tag keeps the index at 12 but resets that key to the normal background.
        assertEquals(12, keyboard.selectedIndex);
        assertEquals(R.drawable.piano_key_background,
                shadowOf(container.getChildAt(12).getBackground()).getCreatedFromResId());

        // A second tap on the selected key keeps it selected.
        keyboard.viewModel = new TuningViewModel(app, InstrumentType.THUMB_PIANO);
        keyboard.populate(17);
        // A fresh view model and a new layout come first, so the clicks do not depend on the
        // selection made above.
        container.getChildAt(3).performClick();
        container.getChildAt(3).performClick();
        assertEquals(R.drawable.piano_key_backgroud_selected,
                shadowOf(container.getChildAt(3).getBackground()).getCreatedFromResId());
    }
}
