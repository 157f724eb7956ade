/*
 * Checks the first screen a fresh install shows: the manifest's launch intent must resolve to
 * WelcomeActivity, and after create, start and resume its consent panel is shown while the welcome
 * content stays hidden.
 */
package com.rr.mzqine;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;


import com.rr.mzqine.Activitys.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsConsentPanel() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent comes from the manifest through the package manager, so this fails if
        // another activity becomes the launcher.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        // With no earlier consent stored, only the privacy panel is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.first_privacy).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.welcome_content).getVisibility());
    }
}
