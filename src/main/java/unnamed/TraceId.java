/*
 * Immutable 128-bit identifier held as two longs, ordered high half first, equal by value, and
 * printable as 32 hex characters.
 */
package unnamed;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

@Immutable
public final class TraceId implements Comparable<TraceId> {
    /**
     * The all-zero id, with both halves 0.
     */
    public static final TraceId INVALID;

    static {
        INVALID = new TraceId(0L, 0L);
    }

    public final long high;
    public final long low;

    public TraceId(long high, long low) {
        this.high = high;
        this.low = low;
    }

    @Override
    public int compareTo(TraceId o) {
        // Compares as signed longs, high half first: a high of -1 against a high of 0 gives -1, so
        // ids with the top bit set sort before ids without it.
        if (this.high != o.high) {
            return this.high >= o.high ? 1 : -1;
        }
        if (this.low != o.low) {
            return this.low >= o.low ? 1 : -1;
        }
        return 0;
    }

    /**
     * Fills 32 chars from destOffset, with the high half in the first 16 and the low half in the
     * next 16, so dest needs that much room.
     */
    public void writeHex(char[] dest, int destOffset) {
        BigendianEncoding.longToBase16String(this.high, dest, destOffset);
        BigendianEncoding.longToBase16String(this.low, dest, destOffset + 16);
    }

    public String toHexString() {
        char[] chars = new char[32];
        this.writeHex(chars, 0);
        return new String(chars);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TraceId)) {
            return false;
        }
        TraceId that = (TraceId) obj;
        return this.high == that.high && this.low == that.low;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = (31 * result) + (int) (this.high ^ (this.high >>> 32));
        return ((31 * result) + (int) (this.low ^ (this.low >>> 32)));
    }

    @Override
    public String toString() {
        return "TraceId{traceId=" + this.toHexString() + "}";
    }
}
