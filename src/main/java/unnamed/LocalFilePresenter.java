/*
 * Scans device content for epub and txt files on the IO scheduler and shows the entries in the
 * view on the main thread. Errors are logged, and the subscription is tracked through
 * addDisposable.
 */
package unnamed;

import com.cyvivia.app.App;

import java.util.List;

import io.reactivex.Single;

public class LocalFilePresenter extends BasePresenter<FileScanView> implements FileScanPresenter {

    @Override
    public void scanFiles() {
        Single<List<FileScanner.FileEntry>> single = FileScanner.scan(
                App.getInstance().getContentResolver(), "epub", "txt");
        addDisposable(single
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(lcdir -> view.showFiles(lcdir), AppLogger::logError));
    }

}
