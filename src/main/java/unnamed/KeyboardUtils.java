/*
 * Static helpers around system services and time text. Keyboard calls reach InputMethodManager
 * through the view's context, and the clipboard goes through ClipboardManager; a null service is
 * skipped without error. Every date and time method funnels into formatTime(time, pattern), which
 * builds a fresh formatter in the device locale.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Soft keyboard show/hide, the clipboard, and the date, time and duration texts the lists show.
 */
public final class KeyboardUtils {
    private static final String TIME_PATTERN = "HH:mm dd/MM/yyyy";
    private static final String DATE_PATTERN = "dd/MM/yyyy";

    private KeyboardUtils() {
    }

    public static void showKeyboard(View view) {
        // showSoftInput acts only on the view that holds input focus, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a soft request that the system may ignore.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding works by window token, so any attached view of the window will do; flag 0
            // adds no conditions.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view still supplies the activity window's token.
        hideKeyboard(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The text also serves as the clip's label.
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        }
    }

    public static String formatTime(long time) {
        return formatTime(time, TIME_PATTERN);
    }

    public static String formatTime(long time, String pattern) {
        // A new SimpleDateFormat is made on each call because instances are not safe to share
        // across threads. The default time zone applies.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatDate(long time) {
        return formatTime(time, DATE_PATTERN);
    }

    public static String formatDate(long time, String pattern) {
        return formatTime(time, pattern);
    }

    public static String formatCurrentTime(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }

    public static String formatNow(String pattern) {
        return formatCurrentTime(pattern);
    }

    /** Parses a time text of the pattern; an empty or unreadable text gives the current time. */
    public static Date parseTime(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    /** A duration in milliseconds as H:mm:ss, or m:ss under an hour. */
    public static String formatDuration(long millis) {
        // formatElapsedTime takes seconds. For example, 3,725,000 ms becomes 3725 s and prints
        // "1:02:05", while 65,000 ms prints "1:05".
        return DateUtils.formatElapsedTime(millis / 1000);
    }

    /** "Today", "Yesterday" or the date, for the header of a day's rows. */
    public static String getDateLabel(long time) {
        if (DateUtils.isToday(time)) {
            return "Today";
        }
        // Adding one day moves yesterday's times into today, so isToday matches; anything two or
        // more days back falls through to the plain date.
        if (DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS)) {
            return "Yesterday";
        }
        return formatDate(time);
    }
}
