package unnamed;

/**
 * Presenter of the all-extensions tab: loads the extensions of the added repositories, filters them
 * by a query, installs one, and adds a repository by URL.
 */
public interface ItemListContract extends MvpPresenter<ItemListListener> {

    void search(String id);

    void setLoading();

    void applyQuery(String query);

    void refresh();

    void clearQuery();

    void onItemSelected(String key);

    void onPause();

    void onTextChanged(String url);
}
