package unnamed;

/**
 * Network state of the device.
 */
public class NetworkUtils {
    public static boolean isConnected() {
        return AppContext.isOnline();
    }

    public static boolean isAvailable() {
        return isConnected();
    }
}
