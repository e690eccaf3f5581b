package unnamed;

import android.os.Bundle;

/**
 * A screen that gets the result of a dialog it opened, by request code.
 */
public interface OnDialogResultListener {

    void onDialogResult(ResultDialog dialog, int requestCode, Bundle data);
}
