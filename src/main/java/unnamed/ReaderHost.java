package unnamed;

/**
 * The reader actions offered by the Chinese reader's "more" popup.
 */
public interface ReaderHost {
    void setShowNameChap(boolean show);

    void openDictionary();

    void closeRightDrawer();

    void openSettings();

    void hidePanels();

    void resetPresenter();

    void exitReader();

    void shareText();
}
