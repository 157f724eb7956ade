/*
 * Shows a full-width dialog at the bottom of the screen with fixed countdown lengths. Each length
 * button hands its minutes to the listener and closes the dialog, while cancel only closes it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.rr.mzqine.R;

/**
 * 倒计时时长选择：5/10/15/20/30 分钟，选中后以分钟数通知监听器。
 */
public class CountdownDialog extends Dialog {
    public OnTimeSelectedListener listener;

    public interface OnTimeSelectedListener {
        void onTimeSelected(int minutes);
    }

    public CountdownDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_picker);
        // getWindow can return null, so window styling is skipped in that case and the content
        // still shows.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.DialogAnimation);
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_jiepai);
        }
        // buttons and minutes are parallel arrays paired by index, for example btn15min at index 2
        // reports 15. The loop runs over buttons, so minutes must be at least as long.
        int[] buttons = {R.id.btn5min, R.id.btn10min, R.id.btn15min, R.id.btn20min, R.id.btn30min};
        int[] minutes = {5, 10, 15, 20, 30};
        for (int i = 0; i < buttons.length; i++) {
            // Copied into a per-iteration local so each lambda captures its own minute count.
            int value = minutes[i];
            findViewById(buttons[i]).setOnClickListener(v -> {
                // The listener is read at click time and may be null; the dialog still dismisses
                // either way.
                if (listener != null) {
                    listener.onTimeSelected(value);
                }
                dismiss();
            });
        }
        findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }
}
