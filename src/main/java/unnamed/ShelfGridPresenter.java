package unnamed;

/**
 * Loads the books of the grid shelf (style 0); reloadBooks runs again after a sort, group or
 * header setting changed.
 */
public interface ShelfGridPresenter extends MvpPresenter<ShelfGridView> {
    void loadBooks();

    void reloadBooks();
}
