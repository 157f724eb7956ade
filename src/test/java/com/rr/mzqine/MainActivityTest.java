/*
 * Drives MainActivity through Robolectric to check navigation. The bottom bar swaps the fragment
 * in fragment_container, and buttons on each page start other activities. shownPage must run after
 * each switch so the fragment's views exist before the clicks. assertOpens then checks which
 * activity a click asked Android to start.
 */
package com.rr.mzqine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.rr.mzqine.Activitys.ContactCustomerServiceActivity;
import com.rr.mzqine.Activitys.ExamActivity;
import com.rr.mzqine.Activitys.FeedBackActivity;
import com.rr.mzqine.Activitys.LoginActivity;
import com.rr.mzqine.Activitys.MetronomeActivityNew;
import com.rr.mzqine.Activitys.PrivacyActivity;
import com.rr.mzqine.Activitys.ThumbPianoPlayActivity;
import com.rr.mzqine.Activitys.TuningActivity;
import com.rr.mzqine.Activitys.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FrontPageFragment;
import unnamed.SettingFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Class<?> shownPage(MainActivity activity) {
        // Fragment transactions are committed on the main looper, so it is idled first; without
        // this the container could still hold the previous page or nothing at all.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass();
    }

    private static void assertOpens(MainActivity activity, int id, Class<? extends Activity> target) {
        activity.findViewById(id).performClick();
        // Only the class name of the started intent's component is compared, so extras and flags
        // on the intent are not checked.
        assertEquals(target.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bottomBarSwitchesPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(FrontPageFragment.class, shownPage(activity));
        // performClick returns true only if a click listener ran, so this also fails when the tab
        // has no listener.
        assertTrue(activity.findViewById(R.id.nav_setting).performClick());
        assertEquals(SettingFragment.class, shownPage(activity));
        assertTrue(activity.findViewById(R.id.nav_frontPage).performClick());
        assertEquals(FrontPageFragment.class, shownPage(activity));
    }

    @Test
    public void frontPageOpensTunerMetronomeKeyboardAndMusicList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called only for its idle, so the front page's buttons are inflated before findViewById
        // looks for them.
        shownPage(activity);
        assertOpens(activity, R.id.tuning_button, TuningActivity.class);
        assertOpens(activity, R.id.metronome_button, MetronomeActivityNew.class);
        assertOpens(activity, R.id.image_start, ThumbPianoPlayActivity.class);
        assertOpens(activity, R.id.popular_music_layout, ExamActivity.class);
    }

    @Test
    public void settingsOpensItsScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settings tab is opened and then committed by shownPage; the buttons below belong to
        // SettingFragment, not to the front page.
        activity.findViewById(R.id.nav_setting).performClick();
        shownPage(activity);
        assertOpens(activity, R.id.feed_back_area, FeedBackActivity.class);
        assertOpens(activity, R.id.customer_service_area, ContactCustomerServiceActivity.class);
        assertOpens(activity, R.id.my_user, UserActivity.class);
        assertOpens(activity, R.id.my_privacy, PrivacyActivity.class);
        assertOpens(activity, R.id.name, LoginActivity.class);
    }
}
