package unnamed;

import android.util.Log;

/**
 * The app's log: messages and caught errors go to the Android log under one tag.
 */
public class AppLogger {
    public static final String TAG = "Cyvivia";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        log(message);
    }

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void logError(Throwable throwable) {
        log(throwable);
    }

    public static void error(Throwable throwable) {
        log(throwable);
    }

    public static void logException(Throwable throwable) {
        log(throwable);
    }
}
