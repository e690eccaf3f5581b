/*
 * Presents a byte array as a sequence that starts at index 0 and whose size is the given length
 * instead of the array length. byteAt checks indices against that length, while unsafeByteAt and
 * copyTo index the backing data directly.
 */
package unnamed;

public final class BoundedByteSequence extends ArrayByteSequence {
    public final int length;

    public BoundedByteSequence(byte[] bytes, int s, int l) {
        super(bytes);
        ByteSequence.checkRange(0, l, bytes.length);
        this.length = l;
    }

    @Override
    public final byte byteAt(int i) {
        int b = this.length;
        // The OR merges both bounds into one sign test: length 4 and i 4 give -1 | 4, which is
        // negative.
        if (((b - (i + 1)) | i) < 0) {
            if (i < 0) {
                throw new ArrayIndexOutOfBoundsException(new StringBuilder(22)
                        .append("Index < 0: ").append(i).toString());
            } else {
                throw new ArrayIndexOutOfBoundsException(new StringBuilder(40)
                        .append("Index > length: ").append(i)
                        .append(", ").append(b).toString());
            }
        }
        return this.data[i];
    }

    @Override
    public final byte unsafeByteAt(int i) {
        return data[i];
    }

    @Override
    public final void copyTo(byte[] bytes, int i, int j, int k) {
        System.arraycopy(this.data, i, bytes, j, k);
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
