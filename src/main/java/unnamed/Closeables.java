package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams, sinks and sources, ignoring null and close errors.
 */
public class Closeables {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
