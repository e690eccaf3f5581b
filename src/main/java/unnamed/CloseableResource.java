/*
 * Narrows Closeable so that close() declares no checked IOException for callers.
 */
package unnamed;

import java.io.Closeable;

public interface CloseableResource extends Closeable {
    @Override
    void close();
}
