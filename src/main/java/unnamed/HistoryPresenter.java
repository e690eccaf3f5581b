package unnamed;

/**
 * Presenter of the history page: lists the books read but not on the shelf, and clears them.
 */
public interface HistoryPresenter extends MvpPresenter<HistoryView> {
    void loadHistory();

    void clearAll();
}
