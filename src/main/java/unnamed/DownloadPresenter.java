package unnamed;

/**
 * Presenter of the download list page: lists the queued downloads, opens a book, cancels or
 * removes a download.
 */
public interface DownloadPresenter extends MvpPresenter<DownloadQueueView> {
    void loadBooks();

    void onItemClick(String bookId);

    void onCloseClick(String bookId);
}
