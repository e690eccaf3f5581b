package unnamed;

/**
 * Loads the books of the list shelf (style 3); reloadData runs again after a sort or group
 * setting changed.
 */
public interface ShelfListPresenter extends MvpPresenter<ShelfListView> {
    void loadData();

    void reloadData();
}
