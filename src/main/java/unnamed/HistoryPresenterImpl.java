package unnamed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Watches the history books (book_location 2), newest first, under a header per day and with
 * the "delete history" row at the end; clearAll deletes them with their files.
 */
public class HistoryPresenterImpl extends BasePresenter<HistoryView> implements HistoryPresenter {

    @Override
    public void loadHistory() {
        addDisposable(BookManager.getInstance().getFinishedBooks()
                .map(HistoryPresenterImpl::toItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> view.showHistory(items), error -> view.showError()));
    }

    @Override
    public void clearAll() {
        addDisposable(BookManager.getInstance().clearBooks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, AppLogger::logError));
    }

    /**
     * The books come newest first; a day header goes before the first book of each day. An empty
     * history gives an empty list, so the page shows its empty state without the delete row.
     */
    public static List<DiffableItem> toItems(List<BookEntity> books) {
        boolean blur = AppConfig.getInstance().isBlurNsfw();
        List<DiffableItem> items = new ArrayList<>();
        String lastLabel = null;
        for (BookEntity book : books) {
            String label = KeyboardUtils.getDateLabel(book.getTimestamp());
            if (!label.equals(lastLabel)) {
                items.add(new TimeItem(label));
                lastLabel = label;
            }
            items.add(new HistoryItem(book, blur));
        }
        if (!items.isEmpty()) {
            items.add(new BottomItem());
        }
        return items;
    }
}
