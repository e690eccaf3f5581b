/*
 * Reads a ByteString one byte at a time, from position 0 up to the size taken from g() at
 * construction. Once every byte has been read, zza throws NoSuchElementException.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ByteIterator extends ai1 {

    public final ByteString bytes;

    public int position = 0;
    public final int size;

    public ByteIterator(ByteString ByteString) {
        super();
        this.bytes = ByteString;
        this.size = ByteString.g();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final byte zza() {
        int i = this.position;
        if (i >= this.size) {
            throw new NoSuchElementException();
        }
        this.position = i + 1;
        return this.bytes.f(i);
    }
}
