package unnamed;

import android.app.Application;

public abstract class AppViewModel extends BaseViewModel {

    /**
     * Assigned only in the constructor, after the argument passes through
     * ParamChecks.checkNotNull.
     */
    public final Application application;

    public AppViewModel(Application application) {
        ParamChecks.checkNotNull(application, "application");
        this.application = application;
    }
}
