/*
 * Builds ConfigProto messages, starting from the shared default instance. Each setter writes
 * payload, settings or mode into the held instance and returns the builder, so calls can be
 * chained.
 */
package unnamed;

public final class ProtoMessageBuilder extends GeneratedBuilder<ConfigProto, ProtoMessageBuilder> implements MessageOrBuilder {
    public ProtoMessageBuilder() {
        super(ConfigProto.getDefaultInstance());
    }

    public final ProtoMessageBuilder setPayload(ByteString value) {
        // Once a message has been built, copyOnWrite runs before the write. The flag is then
        // cleared, so later setters write in place without copying again. The same step opens the
        // other two setters.
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        ConfigProto.setPayload((ConfigProto) this.instance, value);
        return this;
    }

    public final ProtoMessageBuilder setSettings(ConfigEntry value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        ConfigProto.setSettings((ConfigProto) this.instance, value);
        return this;
    }

    public final ProtoMessageBuilder setMode(int value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        ConfigProto.setMode((ConfigProto) this.instance, value);
        return this;
    }

    public ProtoMessageBuilder(ParserHelper parserHelper) {
        super(ConfigProto.getDefaultInstance());
    }
}
