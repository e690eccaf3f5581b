/*
 * Loads the download list off the main thread and splits it by status into a running group and a
 * finished group. The view gets one flat list with a header before each non-empty group. The book
 * ids of the running group are kept in a field between loads. A close click checks them to choose
 * between cancelling through the view and deleting the entry in the background.
 */
package unnamed;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Watches the download table: running ones (1 downloading, 3 waiting, 5 preparing) under one
 * header, finished ones (2 done, 4 error, 6 cancelled) under another. Closing a running row
 * cancels it in the download service; closing a finished one removes it from the list.
 */
public class DownloadPresenterImpl extends BasePresenter<DownloadQueueView> implements DownloadPresenter {
    /**
     * Filled only by showSources, so before the first list arrives it is empty and every close
     * click goes to removal.
     */
    public final List<String> running = new ArrayList<>();

    @Override
    public void loadBooks() {
        addDisposable(BookManager.getInstance().getSources()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSources, AppLogger::logError));
    }

    private void showSources(List<DownloadItem> sources) {
        List<DiffableItem> active = new ArrayList<>();
        List<DiffableItem> finished = new ArrayList<>();
        running.clear();
        for (DownloadItem item : sources) {
            int status = item.getStatus();
            if (status == 1 || status == 3 || status == 5) {
                active.add(item);
                running.add(item.getBookId());
            } else {
                finished.add(item);
            }
        }
        List<DiffableItem> items = new ArrayList<>();
        if (!active.isEmpty()) {
            items.add(new DownloadHeader(App.getInstance().getString(R.string.downloading)));
            items.addAll(active);
        }
        if (!finished.isEmpty()) {
            items.add(new DownloadHeader(App.getInstance().getString(R.string.download_finished)));
            items.addAll(finished);
        }
        // Example: statuses 1, 2, 3 in that order give header, item 1, item 3, header, item 2, and
        // a queue count of 2. Source order is kept within each group, and a group with no items
        // gets no header.
        view.showItems(items, active.size());
    }

    @Override
    public void onItemClick(String bookId) {
        addDisposable(Single.fromCallable(() -> BookManager.getInstance().getBookSync(bookId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(book -> view.openBook(book), AppLogger::logError));
    }

    @Override
    public void onCloseClick(String bookId) {
        if (running.contains(bookId)) {
            view.cancelDownload(bookId);
            return;
        }
        // The removal runs on the io scheduler with an empty success handler; only failures are
        // logged.
        addDisposable(Completable.fromAction(() -> BookManager.getInstance().removeSource(bookId))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, AppLogger::logError));
    }
}
