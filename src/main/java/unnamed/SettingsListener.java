package unnamed;

/**
 * Told when a page-layout setting of the reader changes, so the pages are laid out again.
 */
public interface SettingsListener {
    void onTextSizeChanged(int textSize);

    void onLineHeightChanged(int lineHeight);

    void onParagraphSpaceChanged(int paragraphSpace);

    void onCharacterSpaceChanged(int characterSpace);

    void onIndentChanged(int indent);

    /** A margin or the justification changed. */
    void onLayoutChanged();

    void onFontChanged(String font);

    void onTextColorChanged(String textColor);
}
