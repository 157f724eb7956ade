/*
 * Base ViewModel that keeps the Application it was given, after first passing it to
 * ParamChecks.checkNotNull under the name "application".
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.ViewModel;

public abstract class AppViewModel extends ViewModel {

    public final Application application;

    public AppViewModel(Application application) {
        ParamChecks.checkNotNull(application, "application");
        this.application = application;
    }
}
