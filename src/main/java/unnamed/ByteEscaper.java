/*
 * Turns a byte sequence into a printable literal. Quotes, backslash and the usual control bytes
 * get backslash escapes, printable ASCII is copied as is, and every other byte becomes a
 * three-digit octal escape.
 */
package unnamed;

public final class ByteEscaper {
    public static String escape(ByteSequence bytes){
        // The capacity is only a starting size; escapes make the output longer than the input.
        StringBuilder builder = new StringBuilder(bytes.size());

        for (int i = 0; i < bytes.size(); i++) {
            byte c = bytes.byteAt(i);
            switch (c) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\"':
                    builder.append("\\\"");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case 0x07:
                    builder.append("\\a");
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case 0x0c:
                    builder.append("\\f");
                    break;
                case 0x0b:
                    builder.append("\\v");
                    break;
                default:
                    // Bytes are signed, so 0x80 to 0xFF arrive negative and, like 0x7F and the
                    // remaining control bytes, fall to the octal branch.
                    if (((int) c >= 0x20) && ((int) c <= 0x7e)) {
                        // printable ascii characters
                        builder.append((char) c);
                    } else {
                        // non-printable characters as an octal escape
                        builder.append('\\');
                        // The shifts act on the sign-extended int, but the masks keep two, three
                        // and three bits, so 0xFF (-1) gives \377 and 0x01 gives \001.
                        builder.append((char) ('0' + ((c >>> 6) & 3)));
                        builder.append((char) ('0' + ((c >>> 3) & 7)));
                        builder.append((char) ('0' + (c & 7)));
                    } break;
            }
        } return builder.toString();
    }
}
