/*
 * Inflates the front page and wires four views, each opening one activity through IntentNavigator.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.rr.mzqine.Activitys.ExamActivity;
import com.rr.mzqine.Activitys.MetronomeActivityNew;
import com.rr.mzqine.Activitys.ThumbPianoPlayActivity;
import com.rr.mzqine.Activitys.TuningActivity;
import com.rr.mzqine.R;

/**
 * Front page tab: opens the tuner, the metronome, the playable keyboard and the music list.
 */
public class FrontPageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_front_page, container, false);
        // requireActivity is called at click time and throws IllegalStateException if the fragment
        // is no longer attached.
        view.findViewById(R.id.tuning_button).setOnClickListener(v -> IntentNavigator.start(requireActivity(), TuningActivity.class));
        view.findViewById(R.id.metronome_button).setOnClickListener(v -> IntentNavigator.start(requireActivity(), MetronomeActivityNew.class));
        view.findViewById(R.id.image_start).setOnClickListener(v -> IntentNavigator.start(requireActivity(), ThumbPianoPlayActivity.class));
        view.findViewById(R.id.popular_music_layout).setOnClickListener(v -> IntentNavigator.start(requireActivity(), ExamActivity.class));
        return view;
    }
}
