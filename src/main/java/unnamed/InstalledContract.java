package unnamed;

/**
 * Presenter of the added-repositories tab (names as the screen calls them): hideLoading loads the
 * list, showMessage(url) adds a repository, setTimer(id) deletes one.
 */
public interface InstalledContract extends MvpPresenter<InstalledView> {

    void showMessage(String url);

    void hideLoading();

    void setTimer(long id);
}
