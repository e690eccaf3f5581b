/*
 * Declares one read into a slice of a byte array that signals failure as a ZipException.
 */
package unnamed;

import net.lingala.zip4j.exception.ZipException;

public interface ChunkReader {

    int read(byte[] inputBuffer, int start, int length) throws ZipException;
}
