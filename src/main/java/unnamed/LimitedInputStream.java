/*
 * Caps how many bytes can be read from a wrapped stream, counting them in bytesRead and reporting
 * end of stream once limit is reached; -1 turns the cap off. Single-byte and whole-array reads
 * both funnel into the three-argument read, which alone enforces the cap and updates the count.
 * readFully and fillBuffer call the wrapped stream directly, so they bypass both the limit and the
 * count.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an inputStream for reading a limited number of bytes from the underlying input stream.
 */
public class LimitedInputStream extends InputStream {

  public InputStream wrapped;
  public long bytesRead = 0;
  // -1 means no limit
  public long      limit;

  public byte[] singleByte = new byte[1];

  public LimitedInputStream(InputStream wrapped, long limit) {
    this.wrapped = wrapped;
    this.limit = limit;
  }

  public int readFully(byte[] buff) throws IOException {
    int bytesRead = wrapped.read(buff);
    if (bytesRead != buff.length) {
      // A first read of -1 becomes offset 0 through Math.max, so filling restarts at the start of
      // the buffer.
      bytesRead = fillBuffer(buff, Math.max(bytesRead, 0));
      if (bytesRead != buff.length) {
        throw new IOException("Cannot read fully into byte buffer");
      }
    }
    return bytesRead;
  }

  // Tries a few times to fill the rest of the buffer; returns the new fill position.
  public final int fillBuffer(byte[] buff, int offset) throws IOException {
    int read = 0;
    int invocationCount = 0;
    int pos = offset;
    int len = buff.length - offset;
    // Gives up after 15 attempts even if reads keep returning 0; e.g. a 10-byte buffer filled by
    // reads of 4 and then 6 ends with pos 10.
    while (pos < buff.length && read != -1 && invocationCount < 15) {
      read = wrapped.read(buff, pos, len);
      if (read > 0) {
        pos += read;
        len -= read;
      }
      invocationCount++;
    }
    return pos;
  }

  @Override
  public void close() {
    try {
      wrapped.close();
    } catch (IOException io) {
      // close() declares no IOException here, so the checked exception is rethrown unchecked.
      throw sneakyThrow(io);
    }
  }

  @Override
  public int read() throws IOException {
    int count = read(singleByte);
    if (count == -1) {
      return -1;
    }
    // Masking to 0..255 keeps byte 0xFF from being read as -1, end of stream.
    return singleByte[0] & 0xff;
  }

  @Override
  public int read(byte[] buff) throws IOException {
    return read(buff, 0, buff.length);
  }


  @Override
  public int read(byte buff[], int offset, int len) throws IOException {
    if (limit != -1 && bytesRead >= limit) {
      return -1;
    } else {
      if (limit != -1 && len > limit - bytesRead) {
        // E.g. limit 100, bytesRead 90, len 50 gives len 10; the cast can't overflow since the
        // value is below the original len.
        len = (int) (limit - bytesRead);
      }
    }
    int bytes = wrapped.read(buff, offset, len);
    // Results of -1 or 0 leave the count unchanged.
    if (bytes > 0) {
      bytesRead += bytes;
    }
    return bytes;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
