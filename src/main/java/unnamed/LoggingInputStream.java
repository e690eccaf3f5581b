/*
 * Wraps an input stream so that each byte read through it is also written to a
 * LoggingByteArrayOutputStream, which logs at the given level, bounded by bufferSize.
 */
package unnamed;

import com.google.api.client.util.LoggingByteArrayOutputStream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggingInputStream extends FilterInputStream {
    public final LoggingByteArrayOutputStream loggingStream;

    public LoggingInputStream(InputStream stream, Logger logger, Level level, int bufferSize) {
        super(stream);
        loggingStream = new LoggingByteArrayOutputStream(logger, level, bufferSize);
    }

    @Override
    public void close() throws IOException {
        // The log stream is closed first, so its captured bytes are logged before the source is
        // closed.
        loggingStream.close();
        super.close();
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        loggingStream.write(b);
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = super.read(buffer, offset, length);
        // A count of -1 at end of stream, or 0 for a zero length, writes nothing to the log.
        if (count > 0) {
            loggingStream.write(buffer, offset, count);
        }
        return count;
    }
}
