/*
 * A single-method callback that receives a View.
 */
package unnamed;

import android.view.View;

public interface ViewCallback {
    void accept(View view);
}
