/*
 * Fills the 10 bytes in a fixed order: seconds in bytes 0-3, the millisecond remainder in 4-5, the
 * counter in 6-7 and the process id in 8-9, each big-endian. The id is the first 20 characters of
 * the encoded bytes followed by the first 12 of the encoded domain, upper-cased in the US locale.
 */
package unnamed;

import android.os.Process;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds a 10-byte value from the time, a counter and the process id, encodes it and appends part
 * of the encoded domain. Each instance keeps its own result for toString and also stores it in the
 * static id, which each new instance overwrites.
 */
public class UniqueIdGenerator {

    /**
     * Shared by all instances; only its low 16 bits reach the id, so the written value repeats
     * every 65,536 instances.
     */
    public static final AtomicLong counter = new AtomicLong(0L);
    public static String id;
    private final String instanceId;


    public UniqueIdGenerator(IdRequest request) {
        byte[] buffer = new byte[10];

        writeTimestamp(buffer);
        writeCounter(buffer);
        writeProcessId(buffer);

        String domain = Encoders.encodeValue(request.getDomain());
        String encodeTime = Encoders.encodeBytes(buffer);

        // The encoded bytes need at least 20 characters and the encoded domain at least 12, or
        // substring throws.
        instanceId = String.format(Locale.US, "%s%s%s%s",
                encodeTime.substring(0, 12),
                encodeTime.substring(12, 16),
                encodeTime.subSequence(16, 20),
                domain.substring(0, 12)).toUpperCase(Locale.US);
        id = instanceId;

    }

    @Override
    public String toString() {
        return instanceId;
    }

    public final void writeTimestamp(final byte[] buffer) {
        final long now = new Date().getTime();
        // Example: 1,234,567 ms gives 1,234 seconds and 567 ms, and 567 is written as 0x02 0x37.
        long timeSeconds = now / 1000L;
        long millis = now % 1000L;

        final byte[] timestamps = toBytes4(timeSeconds);
        buffer[0] = timestamps[0];
        buffer[1] = timestamps[1];
        buffer[2] = timestamps[2];
        buffer[3] = timestamps[3];

        final byte[] ms = toBytes2(millis);
        buffer[4] = ms[0];
        buffer[5] = ms[1];
    }

    public final void writeCounter(final byte[] buffer) {
        final byte[] count = toBytes2(counter.incrementAndGet());
        buffer[6] = count[0];
        buffer[7] = count[1];
    }

    public final void writeProcessId(final byte[] buffer) {
        final byte[] pid = toBytes2(Integer.valueOf(Process.myPid()).shortValue());
        buffer[8] = pid[0];
        buffer[9] = pid[1];
    }

    /**
     * putInt already writes big-endian, the default order, so the later order call and position
     * reset leave array() unchanged; the cast keeps the low 32 bits.
     */
    public static byte[] toBytes4(long interval) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putInt((int) interval);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        return buffer.array();
    }

    public static byte[] toBytes2(long interval) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.putShort((short) interval);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        return buffer.array();
    }
}
