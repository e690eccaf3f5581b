/*
 * Lite message with a title, a level and two flags, sharing one default instance registered at
 * class load; bitField0 holds per-field presence bits.
 */
package unnamed;

public final class Settings extends LiteMessage<Settings, SettingsBuilder> implements LiteMessageOrBuilder {
    private static final Settings DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Settings();
        LiteMessage.registerDefaultInstance(Settings.class, DEFAULT_INSTANCE);
    }

    private int bitField0;

    private String title = "";
    private int level;
    private boolean visible;
    private boolean enabled;

    public static void setTitle(Settings settings, String str) {
        // Throws NullPointerException for a null title before bitField0 or title change.
        str.getClass();
        // Bit 1 records that the title was set.
        settings.bitField0 |= 1;
        settings.title = str;
    }

    @Override
    public final Object dynamicMethod(int i10, Object obj, Object obj2) {
        // One-based dispatch: index 1 returns the byte 1, 3 the schema, 4 a new message, 5 a
        // builder, 6 the default instance; others give null.
        switch (i10 - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", ""};
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new Settings();
            case 4:
                return new SettingsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static Settings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * Presence of level is read from bit 8 of bitField0.
     */
    public final boolean hasLevel() {
        return (this.bitField0 & 8) != 0;
    }
}
