/*
 * Converts between unsigned 32-bit values and 4-byte little-endian byte sequences, least
 * significant byte first.
 */
package unnamed;

public final class LittleEndianCodec implements Cloneable {

	public static long readUnsignedInt(byte[] buf, int offset) {
		// Each byte is widened and masked, so its sign bit does not spread into higher bits.
		// Example: bytes 01 00 00 80 starting at offset give 0x80000001, which is 2147483649.
		// offset through offset + 3 must lie inside buf.
		return ((long) buf[offset + 3] << 24 & 0xff000000L) +
			((long) buf[offset + 2] << 16 & 0xff0000L) +
			((long) buf[offset + 1] << 8 & 0xff00L) +
			((long) buf[offset] & 0xffL);
	}

	public static byte[] toLittleEndianBytes(long value) {
		// Only the low 32 bits are written; higher bits are dropped. Example: 0x12345678 becomes
		// bytes 78 56 34 12.
		return new byte[]{(byte) (0xffL & value),
			(byte) ((0xff00L & value) >> 8), (byte) ((0xff0000L & value) >> 16),
			(byte) ((0xff000000L & value) >> 24)};
	}
}
