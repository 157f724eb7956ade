/*
 * Drives the tuner screen end to end with a simulated microphone. Tests grant or withhold record
 * permission, start the activity and feed a sine tone. They then wait for the prompt text, which
 * needs the recording thread, the player's looper and the main looper all to move forward. The
 * tests cover manual mode against a tapped key, auto mode picking the nearest note, the instrument
 * picker, the permission flow and the help link; raw and playing are shared with the thumb-piano
 * test.
 */
package com.rr.mzqine.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.rr.mzqine.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.InstrumentPickerDialog;
import unnamed.PermissionDialog;

@RunWith(RobolectricTestRunner.class)
public class TuningActivityTest {

    // The microphone hears a sine at toneHz (silence at 0), at about real speed.
    static volatile float toneHz;
    /**
     * Each read fills the buffer with a 12000-amplitude sine at 44100 samples per second; n keeps
     * counting across reads so the phase continues without a jump, and toneHz is volatile because
     * the recording thread reads what the test thread writes.
     */
    static final ShadowAudioRecord.AudioRecordSource MIC = new ShadowAudioRecord.AudioRecordSource() {
        long n;

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            for (int i = 0; i < size; i++, n++) {
                data[offset + i] = (short) (12000 * Math.sin(2 * Math.PI * toneHz * n / 44100));
            }
            try {
                // The short sleep keeps the recording thread from spinning through reads between
                // the test's tone changes.
                Thread.sleep(5);
            } catch (InterruptedException ignored) {
            }
            return size;
        }
    };

    // The started tuner, closed after each test so that its detection stops.
    static ActivityController<TuningActivity> controller;

    @After
    public void tearDown() {
        // Destroying the activity ends detection, and resetting the tone and clearing the source
        // keep the next test from hearing this one's microphone.
        controller.pause().stop().destroy();
        toneHz = 0;
        ShadowAudioRecord.clearSource();
    }

    /**
     * The URI ExoPlayer uses for a raw resource id, to compare with what the player has loaded.
     */
    static Uri raw(int id) {
        return RawResourceDataSource.buildRawResourceUri(id);
    }

    static Uri playing(ExoPlayer player) {
        return player.getCurrentMediaItem().localConfiguration.uri;
    }

    // Lets time pass (the player, the microphone and the main looper) until the prompt shows text.
    static void awaitPrompt(TuningActivity activity, String text) throws InterruptedException {
        TextView prompt = activity.findViewById(R.id.tuning_prompt_text);
        ExoPlayer player = activity.viewModel.player.player;
        // Up to 1000 rounds of a 5 ms real sleep, an idle of the playback looper and 10 ms of
        // main-looper time, stopping once the prompt matches; the final assert then reports the
        // text seen if it never did.
        for (int i = 0; i < 1000 && !text.contentEquals(prompt.getText()); i++) {
            Thread.sleep(5);
            shadowOf(player.getPlaybackLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(text, prompt.getText().toString());
    }

    static String selectedTag(TuningActivity activity) {
        return (String) activity.keyboard.keyLayouts.get(activity.keyboard.selectedIndex).getTag();
    }

    static TuningActivity start(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        // Only start(true) grants RECORD_AUDIO; the source is set before the build so the recorder
        // the screen opens reads MIC.
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        ShadowAudioRecord.setSource(MIC);
        controller = Robolectric.buildActivity(TuningActivity.class).setup();
        TuningActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void manualModeJudgesTheToneAgainstTheTappedKey() throws Exception {
        TuningActivity activity = start(true);
        LinearLayout keys = activity.findViewById(R.id.keys_container);
        assertEquals(21, keys.getChildCount());
        keys.findViewWithTag("A4").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A4", selectedTag(activity));
        assertEquals(raw(R.raw.a4), playing(activity.viewModel.player.player));
        // A tapped key is selected and plays its sample but leaves active false, unlike auto mode.
        assertFalse(activity.viewModel.active);

        toneHz = 440f;
        awaitPrompt(activity, "A4：调音准确");
        assertEquals(raw(R.raw.tuner_correct), playing(activity.viewModel.player.player));
        toneHz = 450f;
        awaitPrompt(activity, "A4：琴键太松了");
        // At 450 Hz against A4's 440 Hz the detail reads +10, the 10 Hz difference; a tone above
        // the note is judged too loose.
        assertEquals("+10", ((TextView) activity.findViewById(R.id.correct_detail)).getText().toString());
        toneHz = 430f;
        awaitPrompt(activity, "A4：琴键太紧了");
        toneHz = 0f;
        // Silence brings back the idle prompt without clearing the selected key.
        awaitPrompt(activity, "拨动任意琴弦开始调音");
        assertEquals("A4", selectedTag(activity));
    }

    @Test
    public void autoModeSelectsTheNearestNoteOfThePlayedTone() throws Exception {
        TuningActivity activity = start(true);
        activity.findViewById(R.id.frame_auto).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_auto).getVisibility());
        controller.pause().resume(); // leaving and coming back keeps auto mode listening
        assertTrue(activity.viewModel.active);
        toneHz = 298f;
        // 298 Hz is above D4 at about 293.7 Hz and nearer to it than to either neighbour, so D4 is
        // selected and judged too loose.
        awaitPrompt(activity, "D4：琴键太松了");
        assertEquals("D4", selectedTag(activity));
    }

    @Test
    public void instrumentPickerRebuildsTheKeyboardOnlyOnANewChoice() {
        TuningActivity activity = start(true);
        LinearLayout keys = activity.findViewById(R.id.keys_container);
        activity.findViewById(R.id.tune_type).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof InstrumentPickerDialog);
        picker.findViewById(R.id.option_17).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking 17 rebuilds the keys from 21 to 17 and saves 17 under the instrument_prefs key
        // the thumb-piano screen also reads.
        assertEquals(17, keys.getChildCount());
        assertEquals(17, activity.getSharedPreferences("instrument_prefs", Context.MODE_PRIVATE)
                .getInt("selected_beat", 0));

        activity.findViewById(R.id.tune_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.option_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(17, keys.getChildCount());
    }

    @Test
    public void withoutPermissionTheAreaAndTheDialogAskForIt() {
        TuningActivity activity = start(false);
        View area = activity.findViewById(R.id.not_permission_area);
        assertEquals(View.VISIBLE, area.getVisibility());
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.start_permission_button).performClick();
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        // The button asks for RECORD_AUDIO with request code 1, the code used again when the
        // result is delivered.
        assertEquals(1, first.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, first.requestedPermissions[0]);

        ((LinearLayout) activity.findViewById(R.id.keys_container)).getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        dialog.findViewById(R.id.text_dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Confirming closes the dialog and makes a new request, a different object from the first.
        assertNotSame(first, shadow.getLastRequestedPermission());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // 0 is PackageManager.PERMISSION_GRANTED; with the grant in place, this result hides the
        // permission area.
        activity.onRequestPermissionsResult(1, first.requestedPermissions, new int[]{0});
        assertEquals(View.GONE, area.getVisibility());
    }

    @Test
    public void helpOpensInstructionsAndBackCloses() {
        TuningActivity activity = start(true);
        activity.findViewById(R.id.use_help).performClick();
        assertEquals(help_instructions.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.back_arrow).performClick();
        assertTrue(activity.isFinishing());
    }
}
