package unnamed;

/**
 * UTF-8 helpers: encoded length, encoding, validation and the state of incomplete byte sequences.
 */
public final class Utf8Utils {

    /**
     * A single static instantiation to be used everywhere
     */
    public static final Utf8Processor impl =
            PlatformSupport.supportsUnsafeArrayAccess() && PlatformSupport.supportsUnsafeMemoryAccess()
                    && !RuntimeChecks.isRestrictedRuntime()
                    ? new UnsafeUtf8Processor()
                    : new SafeUtf8Processor();

    public static boolean isValidUtf8(byte[] bytes) {
        return impl.isValidUtf8(bytes, 0, bytes.length);
    }

    public static boolean isValidUtf8Range(byte[] buffer, int index, int length){
        return impl.isValidUtf8(buffer, index, length);
    }

    /**
     * State of the incomplete sequence that starts at {@code index - 1} and ends before {@code limit}.
     */
    public static int partialStateAt(byte[] bytes, int index, int limit) {
        // Requires index >= 1 and limit - index between 0 and 2; any other distance throws
        // AssertionError.
        final int state0 = bytes[index - 1];
        switch (limit - index) {
            case 0: return partialState1(state0);
            case 1: return partialState2(state0, bytes[index]);
            case 2: return partialState3(state0, bytes[index], bytes[index + 1]);
            default: throw new AssertionError();
        }
    }

    public static int partialStateAtWrapper(byte[] bytes, int index, int limit) {
        return partialStateAt(bytes, index, limit);
    }

    public static int partialState1Wrapper(int state0) {
        return partialState1(state0);
    }

    public static int partialState2Wrapper(int state, int byteBuffer) {
        return partialState2(state, byteBuffer);
    }

    public static int partialState3Wrapper(
            int state, int byteBuffer, int i) {
        return partialState3(state, byteBuffer, i);
    }

    // Each returns -1 when the leading bytes cannot begin an incomplete sequence,
    // otherwise the bytes packed into a single state value.
    public static int partialState1(int byte0) {
        // Bytes are signed, so (byte) 0xF4 is -12. Values above it are ASCII and 0xF5..0xFF, which
        // cannot start an incomplete sequence. For example, 0xE2 (-30) is returned unchanged.
        return (byte0 > (byte) 0xF4) ? -1 : byte0;
    }

    public static int partialState2(int byte0, int byte1) {
        // Continuation bytes 0x80..0xBF are -128..-65. Anything above (byte) 0xBF is not a
        // continuation byte.
        return (byte0 > (byte) 0xF4 || byte1 > (byte) 0xBF) ? -1 : byte0 ^ (byte1 << 8);
    }

    public static int partialState3(int byte0, int byte1, int byte2) {
        return (byte0 > (byte) 0xF4 || byte1 > (byte) 0xBF || byte2 > (byte) 0xBF)
               ? -1 : byte0 ^ (byte1 << 8) ^ (byte2 << 16);
    }

        /**
         * Encodes {@code in} as UTF-8 into {@code out}.
         */
        public static int encodeUtf8(CharSequence in, byte[] out, int offset, int length) {
            return impl.encodeUtf8(in, out, offset, length);
        }

    public static int encodedLength(CharSequence in) {
        int utf16Length = in.length();
        int utf8Length = utf16Length;
        int i = 0;

        // This loop optimizes for pure ASCII.
        while (i < utf16Length && in.charAt(i) < 0x80) {
            i++;
        }

        // This loop optimizes for chars less than 0x800.
        for (; i < utf16Length; i++) {
            char c = in.charAt(i);
            if (c < 0x800) {
                // The expression is 1 when c > 0x7F and 0 otherwise. For example, c = 0xE9 adds 1,
                // giving 2 bytes in total.
                utf8Length += ((0x7f - c) >>> 31); // branch free!
            } else {
                utf8Length += encodedLengthGeneral(in, i);
                break;
            }
        }

        if (utf8Length < utf16Length) {
            // Necessary and sufficient condition for overflow because of maximum 3x
            // expansion
            throw new IllegalArgumentException("UTF-8 length does not fit in int: "
                    + (utf8Length + (1L << 32)));
        }
        return utf8Length;
    }

    /**
     * Continues from `start` and returns only the extra bytes beyond one per char. A char at 0x800
     * or above adds 2, giving 3 bytes. A surrogate pair adds 2 over its two chars, giving 4 bytes.
     */
    private static int encodedLengthGeneral(CharSequence in, int start) {
        int utf16Length = in.length();
        int utf8Length = 0;
        for (int i = start; i < utf16Length; i++) {
            char c = in.charAt(i);
            if (c < 0x800) {
                utf8Length += (0x7f - c) >>> 31; // branch free!
            } else {
                utf8Length += 2;
                if (Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE) {
                    // Check that we have a well-formed surrogate pair.
                    int cp = Character.codePointAt(in, i);
                    if (cp < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                        // An unpaired surrogate cannot be encoded, so this reports its index and
                        // the sequence length.
                        throw new Utf8ValidationException(i, utf16Length);
                    }
                    // Skips the low surrogate, which is already counted with its pair.
                    i++;
                }
            }
        }
        return utf8Length;
    }
}
