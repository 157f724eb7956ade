/*
 * Checks the thumb-piano screen. It builds its keys from the saved key count, and a tap tints the
 * key and plays that key's raw sample through the view model's ExoPlayer with detection left off.
 * Leaving restores the process crash handler and releases the player. A second visit with 21 keys
 * saved checks that a key only that layout has plays its own sample.
 */
package com.rr.mzqine.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.rr.mzqine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThumbPianoPlayActivityTest {

    @Test
    public void keysPlayTheirTonesWithoutDetection() {
        // Kept so the end of the test can show that leaving put this same handler back.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        ActivityController<ThumbPianoPlayActivity> controller = Robolectric.buildActivity(ThumbPianoPlayActivity.class).setup();
        ThumbPianoPlayActivity activity = controller.get();
        LinearLayout keys = activity.findViewById(R.id.keys_container);
        assertEquals(17, keys.getChildCount());
        LinearLayout key = (LinearLayout) keys.findViewWithTag("C4");
        // The flash tints the key's image.
        List<ColorFilter> tints = new ArrayList<>();
        ((ImageView) key.getChildAt(0)).setImageDrawable(new ColorDrawable(Color.GRAY) {
            @Override
            public void setColorFilter(ColorFilter filter) {
                tints.add(filter);
            }
        });
        key.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotNull(tints.get(0));
        ExoPlayer player = activity.viewModel.player.player;
        assertEquals(TuningActivityTest.raw(R.raw.c4), TuningActivityTest.playing(player));
        // The player runs on its own looper; each pass idles it and moves the main clock 10 ms,
        // for up to 5000 passes, until playback ends.
        for (int i = 0; i < 5000 && player.getPlaybackState() != Player.STATE_ENDED; i++) {
            shadowOf(player.getPlaybackLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(Player.STATE_ENDED, player.getPlaybackState());
        // Even after the sample has ended, active stays false, so a key tap never switches
        // detection on.
        assertFalse(activity.viewModel.active);
        // Leaving puts back the crash handler that the screen wrapped and releases the player.
        controller.pause().stop().destroy();
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        // The released flag is read from the player by reflection.
        assertTrue(ReflectionHelpers.getField(player, "playerReleased"));

        // commit writes synchronously, so the next build sees 21 keys; with no saved value the
        // layout has 17.
        RuntimeEnvironment.getApplication().getSharedPreferences("instrument_prefs", Context.MODE_PRIVATE)
                .edit().putInt("selected_beat", 21).commit();
        activity = Robolectric.buildActivity(ThumbPianoPlayActivity.class).setup().get();
        keys = activity.findViewById(R.id.keys_container);
        assertEquals(21, keys.getChildCount());
        keys.findViewWithTag("G3").performClick(); // a key only the 21-key layout has
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(TuningActivityTest.raw(R.raw.g3), TuningActivityTest.playing(activity.viewModel.player.player));
    }
}
