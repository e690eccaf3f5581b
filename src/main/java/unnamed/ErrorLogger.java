package unnamed;

/**
 * Reports a caught error to the app's log.
 */
public class ErrorLogger {
    public static void log(Throwable throwable) {
        AppLogger.log(throwable);
    }
}
