package unnamed;

import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

public abstract class ViewTooltips {

    public abstract static class Api26Impl {
        public static void setTooltip(View view, CharSequence charSequence) {
            view.setTooltipText(charSequence);
        }
    }

    public static void setTooltip(View view, CharSequence charSequence) {
        // setTooltipText exists only from API 26; older releases go through TooltipCompat
        // instead.
        if (Build.VERSION.SDK_INT >= 26) {
            Api26Impl.setTooltip(view, charSequence);
        } else {
            TooltipCompat.setTooltipText(view, charSequence);
        }
    }
}
