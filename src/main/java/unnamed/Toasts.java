package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * The coloured toasts of ToastUtils under the names the export screen calls.
 */
public final class Toasts {
    private Toasts() {
    }

    public static Toast make(Context context, Object message) {
        return ToastUtils.normal(context, message);
    }

    public static Toast error(Context context, Object message) {
        return ToastUtils.error(context, message);
    }

    public static Toast success(Context context, Object message, int duration, boolean withIcon) {
        return ToastUtils.success(context, message, duration, withIcon);
    }
}
