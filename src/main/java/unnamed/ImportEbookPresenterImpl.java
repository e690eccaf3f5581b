package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Imports the picked files in order on the io thread the way the home screen's "Add file" does
 * (AddBookPresenter.getBookTitle: EPUB and TXT only), showing each file's state as it changes.
 */
public class ImportEbookPresenterImpl extends BasePresenter<ImportEbookView> implements ImportEbookPresenter {
    public final List<FileItem> files = new ArrayList<>();

    @Override
    public void loadFiles(List<Uri> uris) {
        files.clear();
        for (Uri uri : uris) {
            files.add(new FileItem(uri, StorageHelper.getDisplayName(AppContext.getContext(), uri), 0));
        }
        view.showFiles(new ArrayList<>(files));
    }

    @Override
    public void importFiles() {
        AddBookPresenter importer = new AddBookPresenter();
        addDisposable(Observable.<List<DiffItem>>create(emitter -> {
            for (int i = 0; i < files.size(); i++) {
                FileItem file = files.get(i);
                files.set(i, new FileItem(file.uri, file.name, 1));
                emitter.onNext(new ArrayList<>(files));
                boolean imported = importer.getBookTitle(file.uri) != null;
                files.set(i, new FileItem(file.uri, file.name, imported ? 2 : 3));
                emitter.onNext(new ArrayList<>(files));
            }
            emitter.onComplete();
        }).subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(list -> view.showFiles(list), AppLogger::logError, () -> view.onImportFinished()));
    }
}
