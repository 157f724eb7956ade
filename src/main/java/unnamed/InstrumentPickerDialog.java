package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.rr.mzqine.R;

/**
 * Lets the user pick the 17-key or the 21-key thumb piano; the current one is marked. After it
 * is dismissed, getSelectedBeat() gives the choice, or 0 when it was closed without one.
 */
public class InstrumentPickerDialog extends Dialog {
    public final int currentBeat;
    public int selectedBeat = 0;

    public InstrumentPickerDialog(Context context, int currentBeat) {
        super(context);
        this.currentBeat = currentBeat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_instrument_chooser);
        bindOption(R.id.option_17, 17);
        bindOption(R.id.option_21, 21);
        findViewById(R.id.option_close).setOnClickListener(v -> dismiss());
    }

    public final void bindOption(int id, int beat) {
        TextView option = findViewById(id);
        if (beat == currentBeat) {
            option.setTextColor(getContext().getColor(R.color.colorAccent));
        }
        option.setOnClickListener(v -> {
            selectedBeat = beat;
            dismiss();
        });
    }

    public int getSelectedBeat() {
        return selectedBeat;
    }
}
