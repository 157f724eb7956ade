package unnamed;

import android.database.DataSetObservable;

/**
 * Base class from which observable data set implementations should be derived.
 *
 * @see DataSetObservable
 */
public abstract class ObservableDataSet extends DataSetObservable {
}
