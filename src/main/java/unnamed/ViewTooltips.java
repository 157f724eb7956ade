/*
 * Sets a view's tooltip text through the platform method on API 26 and later, and through
 * TooltipCompat before that.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

public abstract class ViewTooltips {

    /**
     * Keeps the direct API 26 call in its own nested class, apart from the version check.
     */
    public abstract static class Api26Impl {
        public static void setTooltip(View view, CharSequence tooltipText) {
            view.setTooltipText(tooltipText);
        }
    }

    public static void setTooltip(View view, CharSequence tooltipText) {
        // setTooltipText exists only from API 26; older releases go through TooltipCompat
        // instead.
        if (Build.VERSION.SDK_INT >= 26) {
            Api26Impl.setTooltip(view, tooltipText);
        } else {
            TooltipCompat.setTooltipText(view, tooltipText);
        }
    }
}
