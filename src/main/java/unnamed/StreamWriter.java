/*
 * Deprecated callback that writes its content to a given output stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

@Deprecated
public interface StreamWriter {
    void write(OutputStream stream) throws IOException;
}
