package unnamed;

/**
 * Presenter of the browser history screen: the visited pages by day.
 */
public interface BrowserHistoryContract extends MvpPresenter<BrowserHistoryView> {

    void loadHistory(int page);
}
