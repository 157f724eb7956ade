package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.rr.mzqine.R;

/**
 * Explains why the tuner needs the microphone. The caller wires text_dialog_confirm after show();
 * text_dialog_cancel closes the dialog.
 */
public class PermissionDialog extends Dialog {

    public PermissionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        findViewById(R.id.text_dialog_cancel).setOnClickListener(v -> dismiss());
    }
}
