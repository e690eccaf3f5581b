package unnamed;

/**
 * A screen with a text input that the emoji picker (EmoFragment) inserts a chosen emoji into.
 */
public interface OnEmojiListener {

    void insertText(String text);
}
