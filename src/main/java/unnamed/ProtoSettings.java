/*
 * A message type with an int flags field and a ByteString payload field. A single default instance
 * is created in the static block and registered with ProtoMessageBase. newBuilder and parseFrom
 * both start from that instance. dynamicMethod answers the base class's numbered requests with the
 * objects it needs.
 */
package unnamed;

public final class ProtoSettings extends ProtoMessageBase<ProtoSettings, ProtoSettingsBuilder> implements MessageOrBuilder {
    private static final ProtoSettings DEFAULT_INSTANCE;
    private int flags;
    /**
     * Starts as ByteString.EMPTY, so a fresh message has a non-null payload.
     */
    private ByteString payload = ByteString.EMPTY;

    static {
        ProtoSettings defaultInstance = new ProtoSettings();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessageBase.registerDefaultInstance(ProtoSettings.class, defaultInstance);
    }

    public static ProtoSettingsBuilder newBuilder() {
        return (ProtoSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Delegates to the base parser, using the default instance as the template.
     */
    public static ProtoSettings parseFrom(ByteString data, ExtensionRegistryLite registry) {
        return ProtoMessageBase.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        // Shifted by one, method 1 returns byte 1 and method 2 returns null. Method 3 returns the
        // message info, method 4 a new empty message, method 5 a new builder and method 6 the
        // default instance. Any other number returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return ProtoMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ProtoSettings();
            case 4:
                return new ProtoSettingsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

	/**
	 * Static setters take the target message as an argument and change its field directly, with no
	 * copy.
	 */
	public static void setPayload(ProtoSettings protoSettings, ByteString byteString) {
		protoSettings.payload = byteString;
	}

	public final ByteString getPayload() {
		return this.payload;
	}

    public final int getFlags() {
        return this.flags;
    }

	public static void setFlags(ProtoSettings protoSettings, int value) {
		protoSettings.flags = value;
	}
}
