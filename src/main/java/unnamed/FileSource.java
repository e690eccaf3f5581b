/*
 * Adds queries for completion, byte length (which may throw IOException) and type to StreamWriter.
 */
package unnamed;

import java.io.IOException;

public interface FileSource extends StreamWriter {
    boolean isComplete();
    long getLength() throws IOException;
    String getType();
}
