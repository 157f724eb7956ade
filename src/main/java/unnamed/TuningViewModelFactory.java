/*
 * Lets ViewModelProvider build a TuningViewModel for one instrument, handing it the application
 * context rather than the given one.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class TuningViewModelFactory implements ViewModelProvider.Factory {
    public final Context context;
    public final InstrumentType instrument;

    public TuningViewModelFactory(Context context, InstrumentType instrument) {
        this.context = context;
        this.instrument = instrument;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not checked; the cast throws ClassCastException unless TuningViewModel
        // fits it.
        return modelClass.cast(new TuningViewModel((Application) context.getApplicationContext(), instrument));
    }
}
