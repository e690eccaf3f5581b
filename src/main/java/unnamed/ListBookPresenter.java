package unnamed;

/**
 * Loads the shelf books the picker offers and narrows them by a submitted keyword.
 */
public interface ListBookPresenter extends MvpPresenter<ListBookView> {
    void loadBooks();

    void search(String keyword);
}
