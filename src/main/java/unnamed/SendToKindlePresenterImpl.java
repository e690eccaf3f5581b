/*
 * Adapts a ChapterDownloadPresenter to the export screen. Each presenter call is forwarded to it,
 * and this object serves as its DownloadView, passing each callback on to the attached view. The
 * export path it reports is resolved against external storage before being handed to the view to
 * share.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * Runs SendToKindleFragment through the export screen's own presenter (ChapterDownloadPresenter);
 * the exported e-book (saved under the shared storage's Download folder) is handed on to be mailed.
 */
public class SendToKindlePresenterImpl extends BasePresenter<SendToKindleView> implements SendToKindlePresenter, DownloadView {
    public final ChapterDownloadPresenter export;

    public SendToKindlePresenterImpl(String bookId) {
        export = new ChapterDownloadPresenter(bookId);
    }

    @Override
    public void attachView(SendToKindleView view) {
        // Attaching this presenter first and detaching the inner one first means the inner
        // presenter is linked only while this one has a view.
        super.attachView(view);
        export.attachView(this);
    }

    @Override
    public void detachView() {
        export.detachView();
        super.detachView();
    }

    @Override
    public void loadBook() {
        export.loadChapterInfo();
    }

    @Override
    public void loadChapters() {
        export.loadChapters();
    }

    @Override
    public void editIntroduction() {
        export.updateTitle();
    }

    @Override
    public void saveIntroduction(String text) {
        export.setTitle(text);
    }

    @Override
    public void export(int format, boolean withIntroduction, ExportConfig.Builder config) {
        export.startExport(format, withIntroduction, config.build());
    }

    @Override
    public void showChapterInfo(BookEntity book) {
        view.showBookInfo(Book.of(book));
    }

    @Override
    public void updateProgress(int downloaded, int total) {
        view.showChapterCount(downloaded, total);
    }

    @Override
    public void showTitle(String title) {
        view.showEditDialog(title);
    }

    @Override
    public void showChapterResult(float position, String title) {
        view.updateExportProgress(position, title);
    }

    @Override
    public void showError(String msg) {
        view.showError(msg);
    }

    @Override
    public void showExportPath(String path) {
        // The reported path is taken as relative to Environment.getExternalStorageDirectory, e.g.
        // Download/a.epub becomes that root followed by /Download/a.epub.
        view.shareFile(new File(Environment.getExternalStorageDirectory(), path).getPath());
    }

    /**
     * The last two DownloadView callbacks are left empty, so this screen shows nothing for a saved
     * notice or a pending error.
     */
    @Override
    public void showSaved() {
    }

    @Override
    public void showPendingError() {
    }
}
