package unnamed;

/**
 * Presenter of the home search: suggestions (shelf books, saved keywords, extensions) for the typed
 * text, and the saved keywords.
 */
public interface HomeSearchPresenter extends MvpPresenter<HomeSearchView> {

    void onQueryChanged(String query);

    void onQuerySubmitted(String query);

    void onKeywordSelected(String keyword);

    void deleteKeyword(String query, String keyword);
}
