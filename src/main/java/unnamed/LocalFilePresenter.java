package unnamed;

import com.cyvivia.app.App;

import java.util.List;

public class LocalFilePresenter extends BasePresenter<LocalFileView> implements LocalFileActions {

    /**
     * Scans for epub and txt files on the io scheduler and shows them on the UI thread. Errors are
     * only logged.
     */
    @Override
    public void loadFiles() {
        Observable2<List<LocalFileScanner.FileEntry>> single = LocalFileScanner.scan(
                App.getInstance().getContentResolver(), "epub", "txt");
        addDisposable(single
                .subscribeOn(ioScheduler())
                .observeOn(uiScheduler())
                .subscribe(lcdir -> view.showFiles(lcdir), Logger3::logError));
    }

}
