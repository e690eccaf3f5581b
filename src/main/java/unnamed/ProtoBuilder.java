/*
 * Builds a ProtoMessage starting from its default instance and appends built items. Before
 * appending, a builder still marked shared calls makeMutableCopy once and clears the flag, so
 * later appends skip that step.
 */
package unnamed;

public final class ProtoBuilder extends AbstractBuilder<ProtoMessage, ProtoBuilder> implements ProtoMessageOrBuilder {
    public ProtoBuilder() {
        super(ProtoMessage.getDefaultInstance());
    }

    public final ProtoItem getItem(int index) {
        return ((ProtoMessage) this.message).getItem(index);
    }

    public final ProtoBuilder addItem(ProtoItemBuilder value) {
        if (this.shared) {
            makeMutableCopy();
            this.shared = false;
        }
        ProtoMessage.appendItem(this.message, (ProtoItem) value.build());
        return this;
    }

    public ProtoBuilder(BuilderAccess access) {
        super(ProtoMessage.getDefaultInstance());
    }
}
