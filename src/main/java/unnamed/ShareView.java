package unnamed;

/**
 * The share-book dialog as SharePresenterImpl drives it.
 */
public interface ShareView {

    void showBook(BookEntity bookEntity);

    void showShareSuccess(String bookName);
}
