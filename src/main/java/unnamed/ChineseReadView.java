package unnamed;

/**
 * The Chinese reader screen as its popups and dialogs see it.
 */
public interface ChineseReadView extends ChineseReadListener, SelectionMenuListener, ReaderHost {
    void openDictionary();

    void reloadChapter();

    void openDetail();

    void hideRefreshing();
}
