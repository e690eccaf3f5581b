/*
 * Decrypts a stored zip entry as an InputStream by reading raw bytes from a LimitedInputStream and
 * passing each filled range to a decryptor that subclasses supply through createDecryptor. Every
 * read path goes through read(byte[], int, int), so the single-byte and whole-array reads get the
 * same copy-then-decrypt handling. For DEFLATE entries it also keeps the most recent raw chunk in
 * buffer.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class EncryptedZipEntryStream<T extends ChunkReader> extends InputStream {
  public LimitedInputStream zipFile;
  public byte[] singleByte = new byte[1];
  public T decryptor;
  public ZipParameters parameters;
  public byte[] buffer;

  public EncryptedZipEntryStream(LimitedInputStream zipFile, ZipParameters parameters, char[] password, int uncompressedSize) throws IOException {
    this.zipFile = zipFile;
    // createDecryptor is called before the parameters field is assigned, so an override must use
    // its argument rather than the field.
    this.decryptor = createDecryptor(parameters, password);
    this.parameters = parameters;
    if(ZipUtils.getCompressionMethod(parameters).equals(CompressionMethod.DEFLATE)) {
      if (uncompressedSize < 0) throw new IOException("Invalid uncompressed size: " + uncompressedSize);
      // The buffer is sized to the uncompressed size, for example 4096 gives a 4096-byte array;
      // for other methods it stays null and copyToBuffer does nothing.
      this.buffer = new byte[uncompressedSize];
    }
  }

  public abstract T createDecryptor(ZipParameters zipModel, char[] password) throws IOException;

  public void attachStream(InputStream inputStream) throws IOException {
  }

  // Keeps a copy of the raw bytes last read, only for deflated entries
  public final void copyToBuffer(byte[] buff, int start, int len) {
    // Copies the smallest of the bytes read, the bytes left in buff, and the buffer size, always
    // to index 0. For example, 512 bytes read into a 100-byte buffer copies 100.
    if(buffer != null) System.arraycopy(buff, start, buffer, 0, Math.min(Math.min(len, buff.length - start), buffer.length));
  }

  public T getDecryptor() {
    return decryptor;
  }

  @Override
  public void close() {
    zipFile.close();
  }

  public byte[] getBuffer() {
    return buffer;
  }

  public ZipParameters getParameters() {
    return parameters;
  }

  public int readRaw(byte[] b) throws IOException {
    return zipFile.readFully(b);
  }

  @Override
  public int read() throws IOException {
    if (read(singleByte) == -1) return -1;
    return singleByte[0] & 0xff;
  }

  @Override
  public int read(byte[] b) throws IOException {
    return read(b, 0, b.length);
  }

  @Override
  public int read(byte[] buff, int start, int len) throws IOException {
    int readLen = ZipUtils.readFully(zipFile, buff, start, len);
    // A count of 0 or -1 skips both the copy and the decryption. The copy runs first, so buffer
    // holds the bytes as they were read from the file.
    if (readLen > 0) {
      copyToBuffer(buff, start, readLen);
      decryptor.read(buff, start, readLen);
    }
    return readLen;
  }
}
