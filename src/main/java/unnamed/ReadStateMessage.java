/*
 * Protobuf-lite message holding an int flags field and an fi1 payload. A single default instance
 * serves as the template for builders and parsing, and the static block registers it with gj1 when
 * the class loads.
 */
package unnamed;

public final class ReadStateMessage extends gj1<ReadStateMessage, u31> implements pv0 {

    private static  final ReadStateMessage DEFAULT_INSTANCE = new ReadStateMessage();
    private int flags;
    /**
     * Starts as fi1.o, so a message is never built with a null payload.
     */
    private fi1 payload = fi1.o;

    public static u31 newBuilder() {
        return (u31) DEFAULT_INSTANCE.m();
    }

    public static ReadStateMessage parseFrom(fi1 source, ui1 registry) {
        return gj1.q(DEFAULT_INSTANCE, source, registry);
    }

    // Answers the protobuf runtime's per-method requests.
    @Override
    public final Object l(int i, Object o, Object o2) {
        // The request code is shifted down by one, so code 1 asks for the byte 1 and codes 2 and 7
        // or more fall through to null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", ""};
                return f(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ReadStateMessage();
            case 4:
                return new u31(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
    /**
     * The int argument is ignored, and flags is always set to 0.
     */
    public static void clearFlags(ReadStateMessage dynamicMethod, int flags) {
        dynamicMethod.flags = 0;
    }

    public static void setPayload(ReadStateMessage payload, fi1 message) {
        payload.payload = message;
    }
    public final fi1 getPayload() {
        return payload;
    }
    public final int getFlags() {
        return flags;
    }

    public static ReadStateMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        gj1.g(ReadStateMessage.class, DEFAULT_INSTANCE);
    }

}
