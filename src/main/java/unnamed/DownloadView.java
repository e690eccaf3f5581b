package unnamed;

/**
 * The export screen as ChapterDownloadPresenter sees it: the book, the downloaded chapter count,
 * the editable title, the export progress and result, and the queued full download.
 */
public interface DownloadView {
    void showChapterInfo(BookEntity book);

    void updateProgress(int downloaded, int total);

    void showTitle(String title);

    void showChapterResult(float position, String title);

    void showError(String msg);

    void showExportPath(String path);

    void showSaved();

    void showPendingError();
}
