/*
 * Checks the static information screens. The agreement and privacy screens load HTML into a
 * WebView with a matching h3 heading and close on back. The customer-service screen shows its
 * contact email. The help screen carries the tuning advice exactly once and closes on its own back
 * arrow.
 */
package com.rr.mzqine.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.rr.mzqine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * Shared by the agreement and privacy checks; it reads the HTML last passed to
     * loadDataWithBaseURL, so a screen that loaded a URL instead would fail here.
     */
    private static void assertShowsPageAndBackCloses(Class<? extends Activity> type, String heading) {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        WebView webView = activity.findViewById(R.id.agreementWebView);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<h3>" + heading + "</h3>"));
        activity.findViewById(R.id.icon_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementAndPrivacyShowTheirRawPages() {
        assertShowsPageAndBackCloses(UserActivity.class, "用户协议");
        assertShowsPageAndBackCloses(PrivacyActivity.class, "隐私政策");
    }

    @Test
    public void customerServiceShowsContactDetails() {
        Activity activity = Robolectric.buildActivity(ContactCustomerServiceActivity.class).setup().get();
        assertEquals("service@example.com", ((TextView) activity.findViewById(R.id.email_value)).getText().toString());
    }

    @Test
    public void helpScreenAgreesWithTunerAndClosesWithBackArrow() {
        Activity activity = Robolectric.buildActivity(help_instructions.class).setup().get();
        // The tuner says 琴键太紧了 below the note and 琴键太松了 above it; the help follows it.
        ArrayList<View> advice = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the phrase, ignoring case, so a
        // count of one means a single view carries the advice.
        activity.getWindow().getDecorView().findViewsWithText(advice, "琴键太紧时调松，太松时调紧", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, advice.size());
        activity.findViewById(R.id.back_arrow_help).performClick();
        assertTrue(activity.isFinishing());
    }
}
