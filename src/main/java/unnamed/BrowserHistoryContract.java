package unnamed;

/**
 * Presenter of the browser history screen: the visited pages by day.
 */
public interface BrowserHistoryContract extends BaseView2<BrowserHistoryView> {

    void loadHistory(int page);
}
