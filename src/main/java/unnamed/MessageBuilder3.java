/*
 * Builder for ItemListMessage, seeded from that message's default instance.
 */
package unnamed;

public final class MessageBuilder3 extends LiteMessageBuilder<ItemListMessage, MessageBuilder3> implements
    ItemListMessageOrBuilder {
    public MessageBuilder3(AccessMarker marker) {
        super(ItemListMessage.getDefaultInstance());
    }
}
