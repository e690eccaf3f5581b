package unnamed;

/**
 * The Discovery extension picker: lists the installed extensions and filters them by a keyword.
 */
public interface DiscoveryPresenter extends MvpPresenter<DiscoveryNavigator> {

    void loadBooks();

    void onSearch(String keyword);
}
