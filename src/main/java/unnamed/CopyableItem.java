package unnamed;

/**
 * A chat row that can be copied (the list keeps copies when a row's group position changes).
 * hidden marks one's own messages, checked one still being sent.
 */
public abstract class CopyableItem extends ChatMessageItem {

    public abstract CopyableItem copy();

    /** Whether the signed-in user sent this message. */
    public boolean isSender() {
        return isHidden();
    }
}
