/*
 * Lite message holding a list of ListItemMessage entries and a sort order, sharing one default
 * instance registered when the class loads. dynamicMethod shifts its one-based operation index to
 * zero-based and returns, per case, the byte 1, the field schema, a new message, a builder or the
 * default instance; other indexes return null.
 */
package unnamed;

public final class ItemListMessage extends LiteMessage<ItemListMessage, ItemListMessageBuilder>
        implements LiteMessageOrBuilder {
    private static final ItemListMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ItemListMessage();
        LiteMessage.registerDefaultInstance(ItemListMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Starts as the shared empty list, so reading items never yields null.
     */
    private LiteList<ListItemMessage> items = LiteMessage.emptyList();

    private int bitField0;
    private int sortOrder = 1;

    @Override
    public final Object dynamicMethod(int i10, Object obj, Object obj2) {
        switch (i10 - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The schema passes SortOrder's verifier and the ListItemMessage class alongside
                // the field layout, so enum values and list elements can be checked and built.
                Object[] objArr = {"", "", SortOrder.verifier(), "", ListItemMessage.class};
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ItemListMessage();
            case 4:
                return new ItemListMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ItemListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
