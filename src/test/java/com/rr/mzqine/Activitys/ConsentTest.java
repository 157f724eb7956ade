/*
 * Drives WelcomeActivity under Robolectric through the privacy consent flow: the two links in
 * text3, the agree and exit buttons, and the delayed launch once consent is stored. Acceptance is
 * read back from privacy_prefs, and analytics counts as started when any line is logged under the
 * AnalyticsInitializer tag.
 */
package com.rr.mzqine.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.rr.mzqine.MainActivity;
import com.rr.mzqine.MyApplication;
import com.rr.mzqine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("privacy_prefs", Context.MODE_PRIVATE);
    }

    private static boolean analyticsStarted() {
        return ShadowLog.getLogsForTag("AnalyticsInitializer").size() > 0;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next launch;
     * with none it returns null and this throws NullPointerException.
     */
    private static String nextStarted(WelcomeActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void linksOpenTheirPagesAndAgreeStoresAcceptanceAndOpensMain() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView text3 = activity.findViewById(R.id.text3);
        // Spans come back in text order: index 0 is the user agreement and index 1 is the privacy
        // policy.
        ClickableSpan[] links = ((Spanned) text3.getText()).getSpans(0, text3.length(), ClickableSpan.class);

        links[0].onClick(text3);
        assertEquals(UserActivity.class.getName(), nextStarted(activity));
        links[1].onClick(text3);
        assertEquals(PrivacyActivity.class.getName(), nextStarted(activity));
        // Opening the two pages must not count as consent.
        assertFalse(analyticsStarted());

        activity.findViewById(R.id.first_agreen).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
        // Agreeing must write is_privacy_accepted as true, the key the next test's launch path and
        // MyApplication both read.
        assertTrue(prefs().getBoolean("is_privacy_accepted", false));
        assertTrue(analyticsStarted());

        // The application reads the same stored acceptance on its next start.
        ShadowLog.clear();
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(analyticsStarted());
    }

    @Test
    public void exitClosesAndStoresNothing() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Each test starts with empty preferences and logs, so any key or log line found here came
        // from this click.
        activity.findViewById(R.id.first_cancel).performClick();

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // contains rather than getBoolean, so the test fails if a false value was written and not
        // only if true was written.
        assertFalse(prefs().contains("is_privacy_accepted"));
        assertFalse(analyticsStarted());
    }

    @Test
    public void laterLaunchShowsWelcomeThenOpensMainAfterOneSecond() {
        // commit writes synchronously, so the flag is in place before the activity reads it during
        // setup.
        prefs().edit().putBoolean("is_privacy_accepted", true).commit();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.welcome_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.first_privacy).getVisibility());
        // After 900 ms on the paused main looper, nothing has been launched yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Another 100 ms reaches the one-second delay, so the main screen opens and the welcome
        // activity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }
}
