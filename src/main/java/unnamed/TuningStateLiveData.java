package unnamed;

import androidx.lifecycle.MutableLiveData;

public class TuningStateLiveData extends MutableLiveData<TuningState> {

    // Main thread only.
    public void setState(TuningState state) {
        setValue(state);
    }

    // From any thread; observers get it on the main thread.
    public void postState(TuningState state) {
        postValue(state);
    }

    public TuningState getState() {
        return getValue();
    }
}
