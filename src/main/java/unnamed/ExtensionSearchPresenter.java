package unnamed;

/**
 * Presenter of the search over all enabled extensions.
 */
public interface ExtensionSearchPresenter extends MvpPresenter<ExtensionSearchMvpView> {

    void search(String keyword);

    void onVisibleRangeChanged(int first, int last);
}
