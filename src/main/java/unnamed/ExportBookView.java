package unnamed;

/** The export screen of ExportBookFragment as its presenter sees it. */
public interface ExportBookView {
    void showBookInfo(BookInfo book);

    void showEditNameDialog(String name);

    void showChapterCount(int count, int total);

    void updateProgress(float percent, String text);

    void onDownloadAdded();

    void onDownloadSuccess();

    void onExportError(String error);

    void onExportSuccess(String filePath);
}
