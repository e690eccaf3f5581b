package unnamed;

/**
 * The browser's search presenter: engines, suggestions, history and the page check.
 */
public interface SuggestionPresenter extends MvpPresenter<BrowserView> {

    void start();

    void onQueryChanged(String query);

    void setSearchEngine(StringPair engine);

    void saveHistory(String url, String title);

    void removeHistory(String url);

    void checkUrl(String url);
}
