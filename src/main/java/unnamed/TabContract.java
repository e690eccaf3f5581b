package unnamed;

/**
 * Presenter of a Discovery tab (names as the tab calls them): showEmpty loads the first page or
 * shows the kept one, hideLoading reloads from the first page, showLoading loads the next page.
 */
public interface TabContract extends MvpPresenter<TabView> {

    void showEmpty();

    void hideLoading();

    void showLoading();
}
