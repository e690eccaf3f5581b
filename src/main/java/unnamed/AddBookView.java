/*
 * Declares screen-state callbacks: progress, content, empty, error message, retry.
 */
package unnamed;

public interface AddBookView extends MvpPresenter<DiscoveryView> {

    void showProgress();
    void showContent();
    void showEmpty();
    void showError(String errorMessage);
    void hideProgress();
    void showRetry();
}
