/*
 * Builds toasts with a custom view: white centred text on a rounded coloured background. Every
 * public method leads to custom(), which turns the message into text and builds the view. Error,
 * success and warning use fixed colours. Normal and info read static colours when each toast is
 * built, and Config.apply() can replace those colours at any time. The many other names just
 * forward to these with the same arguments.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Coloured toasts in the manner of Toasty: error (red), success (green), info, warning (amber) and
 * normal. Each returns the Toast, which the caller shows. The message is a string resource id or
 * a text. Normal and info toasts take the colours set through Config (App sets them from the
 * theme). The many names are the ones the screens call.
 */
public final class ToastUtils {
    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");
    private static final int DEFAULT_COLOR = Color.parseColor("#353A3E");

    /**
     * These two colours are shared static state. Config.apply() replaces them, and only toasts
     * built after that use the new values.
     */
    private static int normalColor = DEFAULT_COLOR;
    private static int infoColor = Color.parseColor("#3F51B5");

    private ToastUtils() {
    }

    /** Toast colours; apply() makes the set colours current. */
    public static final class Config {
        private int backgroundColor = DEFAULT_COLOR;
        /**
         * A new Config copies the info colour current when it is created, but its background
         * starts at DEFAULT_COLOR, not at the current normal colour. So apply() without
         * setBackgroundColor puts normal toasts back to the default colour.
         */
        private int tintColor = infoColor;

        /**
         * Returns a new Config on every call; nothing is shared until apply().
         */
        public static Config getInstance() {
            return new Config();
        }

        public Config setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Config setTintColor(int color) {
            tintColor = color;
            return this;
        }

        public void apply() {
            normalColor = backgroundColor;
            infoColor = tintColor;
        }
    }

    /** Builds a toast of the message (a string resource id or a text) on a rounded coloured back. */
    public static Toast custom(Context context, Object message, int duration, int color) {
        // An Integer message is read as a string resource id, and an unknown id throws
        // Resources.NotFoundException. Any other object, null included, becomes its String.valueOf
        // text, so null shows as "null".
        CharSequence text = message instanceof Integer
                ? context.getString((Integer) message) : String.valueOf(message);
        // makeText supplies a toast with the right duration, and setView then replaces its
        // standard view with the styled one.
        Toast toast = Toast.makeText(context, text, duration);
        TextView view = new TextView(context);
        int padding = DisplayUtils.dpToPx(context, 12);
        // Padding is 12dp top and bottom and 24dp left and right; the corner radius is 24dp.
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(DisplayUtils.dpToPx(context, 24));
        view.setBackground(background);
        toast.setView(view);
        return toast;
    }

    public static Toast error(Context context, Object message) {
        return custom(context, message, Toast.LENGTH_SHORT, ERROR_COLOR);
    }

    public static Toast error(Context context, Object message, int duration, boolean withIcon) {
        return custom(context, message, duration, ERROR_COLOR);
    }

    public static Toast success(Context context, Object message) {
        return custom(context, message, Toast.LENGTH_SHORT, SUCCESS_COLOR);
    }

    public static Toast success(Context context, Object message, int duration, boolean withIcon) {
        return custom(context, message, duration, SUCCESS_COLOR);
    }

    public static Toast info(Context context, Object message) {
        // Uses the info colour current at this call.
        return custom(context, message, Toast.LENGTH_SHORT, infoColor);
    }

    public static Toast warning(Context context, Object message) {
        return custom(context, message, Toast.LENGTH_SHORT, WARNING_COLOR);
    }

    public static Toast normal(Context context, Object message) {
        return custom(context, message, Toast.LENGTH_SHORT, normalColor);
    }

    public static Toast normal(Context context, Object message, int duration) {
        return custom(context, message, duration, normalColor);
    }

    public static Toast C(Context context, Object message) {
        return normal(context, message);
    }

    /**
     * Each method from here down forwards to error, success, info, warning or normal with the same
     * arguments. Those without a duration use Toast.LENGTH_SHORT.
     */
    public static Toast errorRes(Context context, Object message) {
        return error(context, message);
    }

    public static Toast errorToast(Context context, Object message) {
        return error(context, message);
    }

    public static Toast errorToastRes(Context context, Object message) {
        return error(context, message);
    }

    public static Toast makeError(Context context, Object message) {
        return error(context, message);
    }

    public static Toast makeError(Context context, Object message, int duration, boolean withIcon) {
        return error(context, message, duration, withIcon);
    }

    public static Toast makeErrorRes(Context context, Object message) {
        return error(context, message);
    }

    public static Toast makeErrorToast(Context context, Object message) {
        return error(context, message);
    }

    public static Toast showError(Context context, Object message) {
        return error(context, message);
    }

    public static Toast showErrorRes(Context context, Object message) {
        return error(context, message);
    }

    public static Toast showErrorToast(Context context, Object message) {
        return error(context, message);
    }

    public static Toast makeSuccess(Context context, Object message, int duration, boolean withIcon) {
        return success(context, message, duration, withIcon);
    }

    public static Toast showSuccess(Context context, Object message) {
        return success(context, message);
    }

    public static Toast showSuccessToast(Context context, Object message) {
        return success(context, message);
    }

    public static Toast showSuccessMessage(Context context, Object message, int duration, boolean withIcon) {
        return success(context, message, duration, withIcon);
    }

    public static Toast successMessage(Context context, Object message) {
        return success(context, message);
    }

    public static Toast successText(Context context, Object message) {
        return success(context, message);
    }

    public static Toast infoText(Context context, Object message) {
        return info(context, message);
    }

    public static Toast makeInfo(Context context, Object message) {
        return info(context, message);
    }

    public static Toast showInfo(Context context, Object message) {
        return info(context, message);
    }

    public static Toast showWarning(Context context, Object message) {
        return warning(context, message);
    }

    /**
     * Despite its name, this returns the coloured custom toast, not a plain Toast.makeText toast.
     */
    public static Toast makeText(Context context, Object message) {
        return normal(context, message);
    }

    public static Toast makeTextWithDuration(Context context, Object message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast makeMessageToast(Context context, Object message) {
        return normal(context, message);
    }

    public static Toast makeToast(Context context, Object message) {
        return normal(context, message);
    }

    public static Toast makeToast(Context context, Object message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast showText(Context context, Object message) {
        return normal(context, message);
    }

    public static Toast showToast(Context context, Object message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast text(Context context, Object message) {
        return normal(context, message);
    }
}
