package unnamed;

/**
 * Presenter of the search inside one extension: paged results, keyword history and suggestions.
 */
public interface NovelListContract extends MvpPresenter<NovelListView> {

    void loadData();

    void search(String query);

    void refresh();

    void loadMore();

    void onQuerySubmitted(String query);

    void deleteKeyword(String query, String keyword);
}
