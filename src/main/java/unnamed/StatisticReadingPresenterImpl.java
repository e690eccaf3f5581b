/*
 * Both loads read from BookManager on an io thread and deliver to the view on the main thread; a
 * failure is only logged and the view is not told. loadStatistics builds the list with the static
 * toItems, and openBook fetches one book and hands it to the reader.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sums the reading and listening time of every book (the header row: first the reading time,
 * second the listening time), then lists the books that were read, longest read first.
 */
public class StatisticReadingPresenterImpl extends BasePresenter<StatisticReadingView> implements StatisticReadingPresenter {

    @Override
    public void loadStatistics() {
        addDisposable(Single.fromCallable(() -> toItems(BookManager.getInstance().getAllBooksList()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> view.showStatistics(items), AppLogger::logError));
    }

    public static List<DiffableItem> toItems(List<BookEntity> books) {
        boolean blur = AppConfig.getInstance().isBlurNsfw();
        long readTime = 0;
        long ttsTime = 0;
        List<BookStatistic> statistics = new ArrayList<>();
        // The totals include every book, but only books with some reading or listening time get a
        // row. Example: A (100, 0), B (0, 50) and C (0, 0) give LongPair(100, 50) followed by rows
        // for A and B; C gets none.
        for (BookEntity book : books) {
            readTime += book.getTotalReadingTime();
            ttsTime += book.getTotalTtsTime();
            if (book.getTotalReadingTime() > 0 || book.getTotalTtsTime() > 0) {
                statistics.add(new BookStatistic(book, blur));
            }
        }
        // Ordered by BookStatistic.getReadTime, largest first, after all totals are summed.
        Collections.sort(statistics, (a, b) -> Long.compare(b.getReadTime(), a.getReadTime()));
        List<DiffableItem> items = new ArrayList<>();
        items.add(new LongPair(readTime, ttsTime));
        items.addAll(statistics);
        return items;
    }

    @Override
    public void openBook(String bookId) {
        addDisposable(Single.fromCallable(() -> BookManager.getInstance().getBookSync(bookId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(book -> view.openReader(book), AppLogger::logError));
    }
}
