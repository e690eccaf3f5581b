/*
 * A message type with an int version and a ByteString payload, built on ProtoMessageBase. One
 * default instance is created and registered when the class loads, and newBuilder and parseFrom
 * both start from it. The base class calls dynamicMethod with a selector to obtain instances,
 * builders and message info. Field values are written only through the static setters.
 */
package unnamed;

public final class ProtoRecord extends
        ProtoMessageBase<
                ProtoRecord, ProtoRecordBuilder> implements
        ProtoRecordOrBuilder {
    private static final ProtoRecord DEFAULT_INSTANCE;

    static {
        ProtoRecord protoRecord = new ProtoRecord();
        DEFAULT_INSTANCE = protoRecord;
        ProtoMessageBase.registerDefaultInstance(ProtoRecord.class, protoRecord);
    }

    private int version_;
    /**
     * Starts as ByteString.EMPTY, so a record that is never given a payload reports an empty one
     * rather than null.
     */
    private ByteString payload_ = ByteString.EMPTY;

    /**
     * Gets the builder from the shared default instance through the base class's createBuilder.
     */
    public static ProtoRecordBuilder newBuilder() {
        return (ProtoRecordBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoRecord parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
        return ProtoMessageBase.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // The selector is shifted down by one before matching. 1 yields the constant byte 1, 3 the
        // message info, 4 a new empty record, 5 a new builder and 6 the shared default instance; 2
        // and any other value yield null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return ProtoMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ProtoRecord();
            case 4:
                return new ProtoRecordBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes the field directly on the given record instead of going through a builder.
     */
    public static void setVersion(ProtoRecord record, int version) {
        record.version_ = version;
    }

    public static void setPayload(ProtoRecord record, ByteString payload) {
        record.payload_ = payload;
    }

    public final int getVersion() {
        return this.version_;
    }

    public final ByteString getPayload() {
        return this.payload_;
    }
}
