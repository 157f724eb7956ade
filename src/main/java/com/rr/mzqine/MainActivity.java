/*
 * Hosts the app's two bottom-tab screens in one activity. onCreate first hands the window to
 * WindowHelper, inflates activity_main, then registers a listener on the bottom navigation that
 * builds a new FrontPageFragment or SettingFragment for the chosen item and passes it to
 * showFragment. showFragment swaps that fragment into fragment_container. onCreate also calls it
 * once directly, so the front page is visible before any tab is touched.
 */
package com.rr.mzqine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import unnamed.FrontPageFragment;
import unnamed.SettingFragment;
import unnamed.WindowHelper;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowHelper.setupWindow(this);

        setContentView(R.layout.activity_main);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);

        // A fresh fragment instance is built on every selection, so state held by the outgoing
        // fragment object is not carried over. The listener's return value decides whether the
        // view marks the item as selected; an id matching neither branch leaves fragment null, so
        // false comes back and the selection is refused.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            Fragment fragment = null;
            int itemId = item.getItemId();

            if (itemId == R.id.nav_frontPage) {
                fragment = new FrontPageFragment();
            } else if (itemId == R.id.nav_setting) {
                fragment = new SettingFragment();
            }

            return showFragment(fragment);
        });

        // Placed directly rather than through the listener, so no item-selected callback fires for
        // this first screen.
        showFragment(new FrontPageFragment());

        // Passing null clears the tint list, so item icons are drawn in their own drawable colors
        // instead of a tint applied by the view.
        bottomNavigationView.setItemIconTintList(null);
    }

    /**
     * Returns true only after committing a non-null fragment, and false for null, which the
     * navigation listener passes back as its answer. replace removes whatever fragment currently
     * occupies fragment_container before adding this one, and commit schedules the transaction
     * rather than running it at once.
     */
    public final boolean showFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        }
        return false;
    }
}
