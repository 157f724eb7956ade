/*
 * Static wrapper that installs a Factory2 on a LayoutInflater by calling its setFactory2 directly.
 */
package unnamed;

import android.view.LayoutInflater;

public abstract class InflaterFactories {
    public static void setFactory2(LayoutInflater layoutInflater, LayoutInflater.Factory2 factory2) {
        layoutInflater.setFactory2(factory2);
    }
}
