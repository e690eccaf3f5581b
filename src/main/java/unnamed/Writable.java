/*
 * Callback that writes its content to an Okio sink.
 */
package unnamed;

import okio.Sink;

import java.io.IOException;

public interface Writable {
    void write(Sink sink) throws IOException;
}
