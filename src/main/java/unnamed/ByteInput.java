/*
 * Abstract byte reader. newInstance wraps an array slice in a ByteArrayInput and calls
 * pushLimit(len) on it, turning a zzkq thrown there into an IllegalArgumentException.
 */
package unnamed;

import com.google.android.gms.internal.drive.zzkq;

public abstract class ByteInput {
    public ByteInput() {}

    public static ByteInput newInstance(byte[] buffer, int offset, int len, boolean bufferIsImmutable) {
        ByteInput input = new ByteArrayInput(buffer, offset, len, bufferIsImmutable, null);
        try {
            input.pushLimit(len);
            return input;
        } catch (zzkq e) {
            throw new IllegalArgumentException(e);
        }
    }

    public ByteInput(InputAccess access) {
        this();
    }

    public abstract int getPosition();

    public abstract int pushLimit(int i) throws zzkq;
}
