package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The reading-time reminder: shown when the reading timer runs out, suggesting a rest. Closing it
 * lets the reader restart the timer.
 */
public class ReadLoadingDialog extends AlertDialog {
    public ReadLoadingDialog(Context context) {
        super(context);
        setTitle(com.cyvivia.app.R.string.read_time_title);
        setMessage(context.getString(com.cyvivia.app.R.string.read_time_message));
        setButton(BUTTON_POSITIVE, context.getString(com.cyvivia.app.R.string.ok), (dialog, which) -> dialog.dismiss());
    }
}
