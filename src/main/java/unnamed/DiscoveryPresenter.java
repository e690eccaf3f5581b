package unnamed;

/**
 * The Discovery extension picker: lists the installed extensions and filters them by a keyword.
 */
public interface DiscoveryPresenter extends BaseView2<DiscoveryNavigator> {

    void loadBooks();

    void onSearch(String keyword);
}
