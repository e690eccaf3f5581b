/*
 * Supplies schema info for ProtoMessage subclasses through the shared INSTANCE. isSupported checks
 * the type, and messageInfoFor asks that type's default instance for the info through invoke.
 */
package unnamed;

public final class MessageInfoFactory implements MessageInfoSource {
    @Override
    public final boolean isSupported(Class<?> messageType) {
        return ProtoMessage.class.isAssignableFrom(messageType);
    }

    @Override
    public final MessageSchemaInfo messageInfoFor(Class<?> messageType) {
        // Unsupported types fail at once with an IllegalArgumentException naming the class.
        if (!ProtoMessage.class.isAssignableFrom(messageType)) {
            String valueOf = String.valueOf(messageType.getName());
            throw new IllegalArgumentException(valueOf.length() != 0 ? "Unsupported message type: ".concat(valueOf) : new String("Unsupported message type: "));
        }
        try {
            // Any failure here, including a result that is not a MessageSchemaInfo, is rethrown as
            // a RuntimeException that names the class and carries the cause.
            return (MessageSchemaInfo) ProtoMessage.defaultInstanceOf(messageType.asSubclass(ProtoMessage.class)).invoke(3, (Object) null, (Object) null);
        } catch (Exception e) {
            String valueOf2 = String.valueOf(messageType.getName());
            throw new RuntimeException(valueOf2.length() != 0 ? "Unable to get message info for ".concat(valueOf2) : new String("Unable to get message info for "), e);
        }

    }

    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    public static MessageInfoFactory getInstance() {
        return INSTANCE;
    }
}
