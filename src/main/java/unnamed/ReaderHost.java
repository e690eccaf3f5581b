package unnamed;

/**
 * The reader actions offered by the Chinese reader's "more" popup.
 */
public interface ReaderHost {
    void setShowNameChap(boolean show);

    void openDictionary();

    void openSearch();

    void openSetting();

    void openInfo();

    void reNew();

    void exit();

    void openShare();
}
