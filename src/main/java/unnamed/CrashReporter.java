package unnamed;

/**
 * Records caught errors of background work in the app's log.
 */
public class CrashReporter {
    public static void record(Throwable throwable) {
        AppLogger.log(throwable);
    }

    public static void report(Throwable throwable) {
        record(throwable);
    }

    /**
     * Notes in the log which book the reader opened and its source, so a later crash can be read
     * against it.
     */
    public static void report(android.content.Context context, String bookName, String bookSource) {
        AppLogger.log("open book: " + bookName + " (" + bookSource + ")");
    }
}
