package unnamed;

/**
 * Loads the books of the grid shelf (style 1); reloadBooks runs again after a sort, group or
 * header setting changed.
 */
public interface ShelfGrid2Presenter extends MvpPresenter<ShelfGrid2View> {
    void loadBooks();

    void reloadBooks();
}
