/*
 * Message type with no fields of its own, whose behaviour is chosen in l by an operation number. A
 * single default instance is created and registered with ProtoMessageBase in the static block, and
 * both getters and parseFrom start from it.
 */
package unnamed;

public final class SettingsMessage extends ProtoMessageBase<SettingsMessage, SettingsMessageBuilder> implements MessageOrBuilder {

	private static final SettingsMessage DEFAULT_INSTANCE;

	private int bitField0;

	@Override
	@SuppressWarnings("unchecked")
	public final Object l(int value, Object arg0, Object arg1) {

		// Shifted by one: value 1 returns the byte 1, 3 the result of ProtoMessageBase.f, 4 a new
		// message, 5 a builder and 6 the default instance; other values, including 2, return null.
		switch (value - 1) {
			case 0:
				return (byte) 1;
			case 2:
				Object[] args = new Object[]{""};
				return ProtoMessageBase.f(DEFAULT_INSTANCE, "", args);
			case 3:
				return new SettingsMessage();
			case 4:
				return new SettingsMessageBuilder(null);
			case 5:
				return DEFAULT_INSTANCE;
			default:
				return null;
		}

	}

	public static SettingsMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static SettingsMessage defaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static {
		DEFAULT_INSTANCE = new SettingsMessage();
		ProtoMessageBase.g(SettingsMessage.class, DEFAULT_INSTANCE);
	}

	public static SettingsMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
		return ProtoMessageBase.q(DEFAULT_INSTANCE, data, extensionRegistry);
	}
}
