package unnamed;

/**
 * Time labels of the forum rows, in the app's time format (KeyboardUtils.formatTime).
 */
public class TimeUtils {

    public static String formatTime(long time) {
        return KeyboardUtils.formatTime(time);
    }
}
