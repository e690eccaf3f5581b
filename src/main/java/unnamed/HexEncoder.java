/*
 * Lowercase hex encoding, two characters per byte, high nibble first.
 */
package unnamed;

public final class HexEncoder {
    private static final String HEX_CHARS = "0123456789abcdef";

    public static String toHex(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking with 0xFF maps negative bytes into 0..255; for example, -1 becomes 255,
            // whose nibbles 15 and 15 are written as ff.
            int cInt = (b & 0xFF);
            stringBuilder.append(HEX_CHARS.charAt(cInt >> 4));
            stringBuilder.append(HEX_CHARS.charAt(cInt & 0xF));
        }
        return stringBuilder.toString();
    }
}
