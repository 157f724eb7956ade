/*
 * Builds the settings tab from fragment_setting and gives five of its rows click listeners, each
 * of which passes the host activity and one activity class to IntentNavigator.start.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.rr.mzqine.Activitys.ContactCustomerServiceActivity;
import com.rr.mzqine.Activitys.FeedBackActivity;
import com.rr.mzqine.Activitys.LoginActivity;
import com.rr.mzqine.Activitys.PrivacyActivity;
import com.rr.mzqine.Activitys.UserActivity;
import com.rr.mzqine.R;

/**
 * Settings tab: login, feedback, customer service, the user agreement and the privacy policy.
 */
public class SettingFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // requireActivity runs when the row is tapped, not when the view is built, and throws
        // IllegalStateException if the fragment has been detached by then.
        view.findViewById(R.id.name).setOnClickListener(v -> IntentNavigator.start(requireActivity(), LoginActivity.class));
        view.findViewById(R.id.feed_back_area).setOnClickListener(v -> IntentNavigator.start(requireActivity(), FeedBackActivity.class));
        view.findViewById(R.id.customer_service_area).setOnClickListener(v -> IntentNavigator.start(requireActivity(), ContactCustomerServiceActivity.class));
        view.findViewById(R.id.my_user).setOnClickListener(v -> IntentNavigator.start(requireActivity(), UserActivity.class));
        view.findViewById(R.id.my_privacy).setOnClickListener(v -> IntentNavigator.start(requireActivity(), PrivacyActivity.class));
        return view;
    }
}
