/*
 * Bridges ExportBookView to a ChapterDownloadPresenter. Calls from the fragment are forwarded to
 * that inner presenter. It reports back through the DownloadView methods here, each passing its
 * data on to the fragment's view. The inner presenter is attached to this object whenever this
 * presenter gets a view, and detached before it on the way out.
 */
package unnamed;

/**
 * Runs ExportBookFragment through the export screen's own presenter (ChapterDownloadPresenter),
 * handing its results on to the fragment's callbacks.
 */
public class ExportBookPresenterImpl extends BasePresenter<ExportBookView> implements ExportBookPresenter, DownloadView {
    /**
     * One inner presenter per book id, created with this presenter and kept for its whole life.
     */
    public final ChapterDownloadPresenter export;

    public ExportBookPresenterImpl(String bookId) {
        export = new ChapterDownloadPresenter(bookId);
    }

    @Override
    public void attachView(ExportBookView view) {
        super.attachView(view);
        // Attached after super, so view is already set when the inner presenter calls back.
        export.attachView(this);
    }

    @Override
    public void detachView() {
        // The inner presenter is detached first, so it stops calling back before super.detachView
        // runs.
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
    public void reload() {
        // Reload does the same as loadChapters.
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
        // The entity is converted to the view's BookInfo model before it is shown.
        view.showBookInfo(BookInfo.of(book));
    }

    @Override
    public void updateProgress(int downloaded, int total) {
        view.showChapterCount(downloaded, total);
    }

    @Override
    public void showTitle(String title) {
        view.showEditNameDialog(title);
    }

    @Override
    public void showChapterResult(float position, String title) {
        view.updateProgress(position, title);
    }

    @Override
    public void showError(String msg) {
        view.onExportError(msg);
    }

    @Override
    public void showExportPath(String path) {
        view.onExportSuccess(path);
    }

    @Override
    public void showSaved() {
        view.onDownloadAdded();
    }

    @Override
    public void showPendingError() {
        view.onDownloadSuccess();
    }
}
