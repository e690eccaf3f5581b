/*
 * A message type built on ProtoMessageBase that holds a header and a body submessage. The getters
 * return the submessage's default instance when a field is unset, and the static setters refuse
 * null before storing. dynamicMethod answers the base class's numbered requests, and the static
 * block builds the shared default instance and registers it under this class.
 */
package unnamed;

public final class MessagePair extends
    ProtoMessageBase<MessagePair, MessagePairBuilder> implements MessageOrBuilder {
  private HeaderMessage header_;

  private BodyMessage body_;

  public static MessagePair parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry) {
    return ProtoMessageBase.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static MessagePairBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  // Operation codes are 1-based.
  @Override
  public final Object dynamicMethod(
      int method,
      Object arg0, Object arg1) {
    // The switch works on method - 1, so case 0 answers code 1 and case 5 answers code 6; any code
    // without a case returns null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = {"", ""};
        return ProtoMessageBase.newMessageInfo(
            DEFAULT_INSTANCE,
            "",
            objects);
      }
      case 3:
        return new MessagePair();
      case 4:
        return new MessagePairBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  private static final MessagePair DEFAULT_INSTANCE;
  static {
    MessagePair defaultInstance = new MessagePair();
    DEFAULT_INSTANCE = defaultInstance;
    ProtoMessageBase.registerDefaultInstance(
        MessagePair.class, defaultInstance);
  }

  public static MessagePair getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final HeaderMessage getHeader() {
    return header_ == null ? HeaderMessage.getDefaultInstance() : header_;
  }

  public static void setHeader(MessagePair message, HeaderMessage value) {
    // Calling getClass throws NullPointerException for a null value before the field is touched,
    // and setBody does the same.
    value.getClass();
    message.header_ = value;
  }

  public final BodyMessage getBody() {
    return body_ == null ? BodyMessage.getDefaultInstance() : body_;
  }

  public static void setBody(MessagePair message, BodyMessage value) {
    value.getClass();
    message.body_ = value;
  }
}
