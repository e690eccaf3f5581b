package unnamed;

/** The Send-to-Kindle screen as its presenter sees it. */
public interface SendToKindleView {
    void showBookInfo(Book book);

    void showChapterCount(int count, int total);

    void showEditDialog(String introduction);

    void updateExportProgress(float progress, String status);

    void shareFile(String path);

    void showError(String msg);
}
