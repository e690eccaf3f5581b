package unnamed;

/**
 * Presenter of the export screen (ChapterDownloadPresenter): loads the book and its downloaded
 * chapters, edits the exported title, exports, and queues the missing chapters for download.
 */
public interface ChapterDownloadContract extends MvpPresenter<DownloadView> {
    void loadChapterInfo();

    void loadChapters();

    void updateTitle();

    void setTitle(String title);

    void startExport(int type, boolean isTrans, ChapterSource.Options options);

    void checkDownload();
}
