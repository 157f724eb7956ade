/*
 * Exercises the metronome screen through its views and dialogs: play and pause, the tempo buttons
 * and scrolling tempo picker, the time-signature and sound pickers, the countdown, and saving on
 * leave. Beats are fired by a timer on its own thread while their display runs on the main looper,
 * so the tests mix real sleeps with Robolectric looper idling. Sound and rhythm settings sit in
 * static singletons that are reset before each test, and each started activity is torn down
 * afterwards.
 */
package com.rr.mzqine.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.rr.mzqine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.BpmDialog;
import unnamed.RhythmInfo;
import unnamed.SoundPreferences;

/**
 * A fixed screen size and density make the list and row heights that centre relies on predictable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MetronomeActivityNewTest {
    private ActivityController<MetronomeActivityNew> controller;

    /**
     * Nulling both singletons makes the next start load settings as a new process would, since
     * static fields otherwise carry over between tests; the restore test also calls this by hand
     * between two visits.
     */
    @Before
    public void freshProcess() {
        SoundPreferences.instance = null;
        RhythmInfo.instance = null;
    }

    @After
    public void leave() {
        // Takes the started activity through pause, stop and destroy before the next test; the
        // null check covers a test that never called start.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MetronomeActivityNew start() {
        controller = Robolectric.buildActivity(MetronomeActivityNew.class).setup();
        return controller.get();
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that comes due, delayed
     * posts included.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean played(int rawId) {
        return shadowOf(SoundPreferences.getInstance().soundPool).wasResourcePlayed(rawId);
    }

    private static Dialog click(View view) {
        view.performClick();
        // Running posted main-looper work lets a dialog opened by the click show before the latest
        // one is read.
        idle(0);
        return ShadowDialog.getLatestDialog();
    }

    /** Scrolls the picker so that adapter position sits in the middle of the list. */
    private static void centre(Dialog dialog, int listId, int position) {
        ListView list = dialog.findViewById(listId);
        // Row height is 48 dp for the tempo list and 50 dp for the others; at xhdpi density 2 that
        // is 96 or 100 px, and a top offset of (list height - row) / 2 puts the row's middle at
        // the list's middle.
        int row = (int) (list.getResources().getDisplayMetrics().density * (listId == R.id.bpm_list ? 48 : 50));
        list.setSelectionFromTop(position, (list.getHeight() - row) / 2);
        idle(0);
    }

    private static int beatColor(MetronomeActivityNew a, int i) {
        return ((ColorDrawable) a.beatSelector.getChildAt(i).getBackground()).getColor();
    }

    private static int visibleBeats(MetronomeActivityNew a) {
        int n = 0;
        for (int i = 0; i < a.beatSelector.getChildCount(); i++) {
            n += a.beatSelector.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    private static void pickTimeSignature(MetronomeActivityNew a, int beats, int note) {
        Dialog d = click(a.timeSignatureView);
        centre(d, R.id.beat_count_list, beats);
        centre(d, R.id.note_value_list, note);
        d.findViewById(R.id.btn_beat_confirm).performClick();
    }

    private static void pickSound(MetronomeActivityNew a, int index) {
        Dialog d = click(a.volumeButton);
        // The sound list is centred at index + 1, so each sound sits one position after its index.
        centre(d, R.id.sound_list, index + 1);
        d.findViewById(R.id.btn_sound_confirm).performClick();
    }

    @Test
    public void playTicksAccentThenNormalAndPauseStops() throws Exception {
        MetronomeActivityNew a = start();
        a.playLayout.performClick();
        assertTrue(a.playing);
        assertEquals(R.mipmap.ic_pause, shadowOf(a.playButton.getDrawable()).getCreatedFromResId());
        // The default 120 BPM gives 60000 / 120 = 500 ms per beat; the first beat plays the accent
        // moren3 at once and lights cell 0, with no normal tick yet.
        assertEquals(500, a.beatTimer.intervalMs);
        assertTrue(played(R.raw.moren3));
        assertFalse(played(R.raw.moren1));
        assertEquals(0xFFFFD241, beatColor(a, 0));

        Thread.sleep(700); // one beat at 120 BPM comes from the timer thread
        assertEquals(0, a.currentBeat); // ...and is shown only by the main thread
        // Running the main looper applies the posted beat: the normal tick moren1 plays and cell 1
        // lights.
        idle(0);
        assertTrue(played(R.raw.moren1));
        assertEquals(0xFFFFD241, beatColor(a, 1));

        a.playLayout.performClick();
        assertFalse(a.playing);
        // Pausing drops the timer and paints all four cells back to the idle grey.
        assertNull(a.beatTimer);
        assertEquals(R.mipmap.ic_play, shadowOf(a.playButton.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 4; i++) {
            assertEquals(0xFF333333, beatColor(a, i));
        }
    }

    @Test
    public void tempoButtonsAndPicker() {
        MetronomeActivityNew a = start();
        // 120 + 1 = 121 crosses into Allegro, and two steps down to 119 fall back to Moderato.
        a.increaseButton.performClick();
        assertEquals("121", a.bpmView.getText().toString());
        assertEquals("Allegro", a.tempoNameView.getText().toString());
        a.decreaseButton.performClick();
        a.decreaseButton.performClick();
        assertEquals("119", a.bpmView.getText().toString());
        assertEquals("Moderato", a.tempoNameView.getText().toString());

        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a real tap does
        a.increaseButton.performLongClick();
        idle(1000);
        Dialog opened = ShadowDialog.getLatestDialog();
        assertTrue(opened instanceof BpmDialog);
        opened.findViewById(R.id.btn_bpm_confirm).performClick(); // unscrolled: the tempo stays
        assertEquals("119", a.bpmView.getText().toString());
        View circle = a.findViewById(R.id.metronome_circle);
        // Two clicks straight after each other count as a double tap and open the picker;
        // tempoRules expects two clicks 300 ms apart to open none.
        circle.performClick();
        Dialog picker = click(circle);
        assertTrue(picker instanceof BpmDialog && picker.isShowing());

        a.playLayout.performClick();
        // Starting playback first lets the last check show a running timer takes the new tempo:
        // 60000 / 207 = 289 ms after integer division.
        centre(picker, R.id.bpm_list, 168); // 207, the last row five visible rows can centre
        picker.findViewById(R.id.btn_bpm_confirm).performClick();
        assertEquals("207", a.bpmView.getText().toString());
        assertEquals("Presto", a.tempoNameView.getText().toString());
        assertEquals(60000 / 207, a.beatTimer.intervalMs);
    }

    @Test
    public void tempoRules() throws Exception {
        MetronomeActivityNew a = start();
        // From 208 the + button does nothing, so 208 is the top; later two presses of - from 41
        // stop at 40, the bottom.
        a.bpm = 208;
        a.increaseButton.performClick();
        assertEquals(208, a.bpm);

        a.decreaseButton.performLongClick();
        idle(0);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Here position 2 maps to 41 and position 168 to 207, the position plus 39 in both cases.
        centre(picker, R.id.bpm_list, 2); // 41, the first row five visible rows can centre
        picker.findViewById(R.id.btn_bpm_confirm).performClick();
        assertEquals(41, a.bpm);
        a.decreaseButton.performClick();
        a.decreaseButton.performClick();
        assertEquals(40, a.bpm);
        assertEquals("Largo", a.tempoNameView.getText().toString());

        a.decreaseButton.performLongClick();
        idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bpm_cancel).performClick();
        assertEquals(40, a.bpm);

        // Each pair straddles one name boundary (59/60, 65/66, 75/76, 107/108, 119/120, 167/168),
        // so both sides of every threshold are checked.
        int[] bounds = {59, 60, 65, 66, 75, 76, 107, 108, 119, 120, 167, 168};
        String[] names = {"Largo", "Larghetto", "Larghetto", "Adagio", "Adagio", "Andante", "Andante",
                "Moderato", "Moderato", "Allegro", "Allegro", "Presto"};
        for (int i = 0; i < bounds.length; i++) {
            assertEquals(names[i], a.getTempoName(bounds[i]));
        }

        // Two taps on the circle 300 ms apart are two single taps.
        View circle = a.findViewById(R.id.metronome_circle);
        Dialog before = ShadowDialog.getLatestDialog();
        circle.performClick();
        Thread.sleep(300); // the activity reads System.currentTimeMillis()
        circle.performClick();
        idle(0);
        // The latest dialog is still the one cancelled earlier, so neither tap opened a picker.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void beatPickerSetsTimeSignature() {
        MetronomeActivityNew a = start();
        pickTimeSignature(a, 3, 4);
        assertEquals("3/4", a.timeSignatureView.getText().toString());
        assertEquals(3, a.beatsPerBar);
        assertEquals(3, visibleBeats(a));
        // The choice is written at once to metronome_prefs as the label and the beat count.
        SharedPreferences prefs = a.getSharedPreferences("metronome_prefs", 0);
        assertEquals("3/4", prefs.getString("time_signature", null));
        assertEquals(3, prefs.getInt("beats", 0));
    }

    @Test
    public void soundPickerChangesTheTick() {
        MetronomeActivityNew a = start();
        pickSound(a, 2);
        SharedPreferences prefs = a.getSharedPreferences("metronome_prefs", 0);
        assertEquals(2, prefs.getInt("selected_sound_index", -1));
        assertEquals("架子鼓", prefs.getString("selected_sound", null));
        // Sound index 2 also becomes the timbre in the rhythm singleton, and playback then uses
        // jia3 in place of moren3 for the accent.
        assertEquals(2, RhythmInfo.getInstance().getTimbreId());

        a.playLayout.performClick();
        assertTrue(played(R.raw.jia3));
        assertFalse(played(R.raw.moren3));
    }

    @Test
    public void countdownPlaysAndStopsAtZero() {
        MetronomeActivityNew a = start();
        assertEquals(View.GONE, a.countdownView.getVisibility());
        Dialog d = click(a.powerButton);
        d.findViewById(R.id.btn5min).performClick();
        assertTrue(a.playing);
        assertEquals(View.VISIBLE, a.countdownView.getVisibility());
        // The 5-minute button starts playback and shows the full time before any tick.
        assertEquals("05:00", a.countdownView.getText().toString());

        idle(1_000);
        assertEquals("04:59", a.countdownView.getText().toString());
        // 1 s + 298 s = 299 s leaves one second; the next second stops playback, drops the timer
        // and resets the label to 05:00.
        idle(298_000);
        assertEquals("00:01", a.countdownView.getText().toString());
        assertTrue(a.playing);
        idle(1_000);
        assertFalse(a.playing);
        assertNull(a.beatTimer);
        assertEquals("05:00", a.countdownView.getText().toString());
    }

    @Test
    public void leavingSavesAndTheNextVisitRestores() {
        MetronomeActivityNew a = start();
        a.increaseButton.performClick();
        pickTimeSignature(a, 3, 4);
        pickSound(a, 3);
        click(a.powerButton).findViewById(R.id.btn10min).performClick();
        // Destroying lets the activity save on the way out; SharedPreferences persist within a
        // test, so the second start reads them back.
        controller.pause().stop().destroy();

        freshProcess();
        a = start();
        assertEquals("121", a.bpmView.getText().toString());
        assertEquals("3/4", a.timeSignatureView.getText().toString());
        assertEquals(3, visibleBeats(a));
        assertEquals(3, RhythmInfo.getInstance().getTimbreId());
        // Tempo, signature and sound come back, but the 10-minute countdown does not: it stays
        // hidden and is not running even after play.
        assertEquals(View.GONE, a.countdownView.getVisibility());
        a.playLayout.performClick();
        assertTrue(played(R.raw.clock3));
        assertFalse(a.countdownRunning);
    }
}
