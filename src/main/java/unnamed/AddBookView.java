package unnamed;

public interface AddBookView extends BaseView2<DiscoveryView> {

    void showProgress();
    void showContent();
    void showEmpty();
    void showError(String errorMessage);
    void hideProgress();
    void showRetry();
}
