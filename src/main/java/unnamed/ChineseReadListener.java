package unnamed;

/**
 * A reader that can show its content again after the translation mode changed.
 */
public interface ChineseReadListener {
    void reloadContent();
}
