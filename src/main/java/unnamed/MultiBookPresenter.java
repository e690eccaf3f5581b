package unnamed;

/**
 * Loads the shelf books the several-book picker offers and narrows them by a submitted keyword.
 */
public interface MultiBookPresenter extends MvpPresenter<MultiBookView> {
    void load();

    void search(String keyword);
}
