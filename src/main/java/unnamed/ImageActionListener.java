package unnamed;

/**
 * An editor that takes a chosen emoji or image (its URL) into its text.
 */
public interface ImageActionListener {

    void insertText(String text);
}
