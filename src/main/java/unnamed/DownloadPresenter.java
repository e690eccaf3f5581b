package unnamed;

/**
 * Presenter of the download list page: lists the queued downloads, opens a book, cancels or
 * removes a download.
 */
public interface DownloadPresenter extends BaseView2<DownloadQueueView> {
    void loadBooks();

    void onItemClick(String bookId);

    void onCloseClick(String bookId);
}
