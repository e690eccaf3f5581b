package unnamed;

/**
 * Presenter of the web search for one extension's site.
 */
public interface EngineSearchContract extends MvpPresenter<EngineSearchView> {

    void onQueryChanged(String query);

    void onQuerySubmitted(String query);

    void search(String query);

    void loadMore();

    void refresh();

    void deleteKeyword(String query, String keyword);
}
