package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the current time or a timestamp with a date pattern.
 */
public class TimeFormat {
    public static String formatNow(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    public static String format(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }
}
