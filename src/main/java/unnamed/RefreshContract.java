package unnamed;

/**
 * Presenter of the export chapter list: refreshView loads the chapters for the view
 * (RefreshPresenter).
 */
public interface RefreshContract extends MvpPresenter<RefreshPresenter> {
    void refreshView();
}
