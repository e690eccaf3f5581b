package unnamed;

/**
 * Presenter of the export chapter list: refreshView loads the chapters for the view
 * (RefreshPresenter).
 */
public interface RefreshContract extends BaseView2<RefreshPresenter> {
    void refreshView();
}
