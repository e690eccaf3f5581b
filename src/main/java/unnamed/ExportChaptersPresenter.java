/*
 * Loads a book's chapters on an io thread and marks each one downloaded when its index is in the
 * storage's downloaded-index list. It hands the list to the view on the main thread; errors are
 * only logged.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Lists the chapters of the book being exported, each marked downloaded or not (refreshView).
 */
public class ExportChaptersPresenter extends BasePresenter<RefreshPresenter> implements RefreshContract {
    public final String bookId;

    public ExportChaptersPresenter(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public void refreshView() {
        addDisposable(Single.fromCallable(() -> {
            // The storage is opened for each refresh and closed in finally, even when reading
            // fails.
            NovelStorage storage = NovelStorage.open(bookId);
            try {
                List<ChapterRecord> chapters = storage.getChapters();
                // A set makes each chapter's check a hash lookup instead of a scan of the index
                // list.
                Set<Integer> downloaded = new HashSet<>(storage.getDownloadedIndexes());
                for (ChapterRecord chapter : chapters) {
                    chapter.setDownloaded(downloaded.contains(chapter.getIndex()));
                }
                return chapters;
            } finally {
                storage.close();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chapters -> view.showChapters(chapters), AppLogger::logError));
    }
}
