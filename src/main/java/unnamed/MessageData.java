/*
 * Lite message holding a code, a name, three flags and a nested config, with field presence
 * tracked as bits in bitField0_: 1 for code, 2 for name, 32 for flagThree. A shared default
 * instance is created and registered when the class loads. Builders come from that instance, and
 * dynamicMethod answers the message runtime's numbered requests.
 */
package unnamed;

public final class MessageData extends
    LiteMessage<MessageData, MessageDataBuilder>
    implements LiteMessageOrBuilder {
  private static final MessageData DEFAULT_INSTANCE;
  private int bitField0_;
  private int code_;
  private boolean flagThree_;
  private boolean flagOne_;
  private boolean flagTwo_;
  private String name_ = "";
  private MessageConfig config_;

  public final boolean isFlagOne() {
    return flagOne_;
  }

  public final boolean isFlagTwo() {
    return flagTwo_;
  }

  public final boolean hasFlagThree() {
    return (bitField0_ & 32) != 0;
  }

  public final boolean isFlagThree() {
    return flagThree_;
  }

  public final boolean hasCode() {
    return (bitField0_ & 1) != 0;
  }

  public final int getCode() {
    return code_;
  }

  public final String getName() {
    return name_;
  }

  public final MessageConfig getConfig() {
    // A config that was never set reads as MessageConfig's default instance, so this never returns
    // null.
    if (config_ == null) {
      return MessageConfig.getDefaultInstance();
    } else {
      return config_;
    }
  }

  public static MessageDataBuilder newBuilder() {
    return (MessageDataBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  public final Object dynamicMethod(int method, Object arg0, Object arg1) {
    // Case 4 yields a fresh instance, 5 a new builder and 6 the shared default; case 3 builds
    // message info from the default, and any unhandled number yields null.
    switch (method) {
      case 1: {
        return (byte) 1;
      }
      case 3: {
        Object[] objects = {
            "", "", "", "", "", "", ""
        };
        String info = "";
        return LiteMessage.newMessageInfo(
            DEFAULT_INSTANCE,
                info,
                objects);
      }
      case 4: {
        return new MessageData();
      }
      case 5: {
        return new MessageDataBuilder(null);
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
    }
    return null;
  }

  public static void setName(MessageData messageData, String tmp) {
    // Sets presence bit 2 together with the value, directly on the given instance.
    messageData.bitField0_ |= 2;
    messageData.name_ = tmp;
  }

  public static MessageData getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    // The default is created once, when the class loads, and registered with LiteMessage under
    // this class.
    MessageData configData = new MessageData();
    DEFAULT_INSTANCE = configData;
    LiteMessage.registerDefaultInstance(MessageData.class, configData);
  }
}
