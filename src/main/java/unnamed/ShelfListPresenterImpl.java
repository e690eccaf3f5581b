/*
 * Follows the same pattern as the grid presenters. loadData shows the loading state and calls
 * reloadData, which disposes any previous subscription, maps each emitted list through toItems and
 * shows the result on the main thread, or the retry state on error. toItems does no sorting of its
 * own and keeps the books in the order they arrive.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Watches the shelf books of the selected tag, most recently read first; with the shelf.group
 * setting on, a header per day of reading goes before its books.
 */
public class ShelfListPresenterImpl extends BasePresenter<ShelfListView> implements ShelfListPresenter {
    public Disposable subscription;

    @Override
    public void loadData() {
        view.showLoading();
        reloadData();
    }

    @Override
    public void reloadData() {
        if (subscription != null) {
            subscription.dispose();
        }
        subscription = BookManager.getInstance().searchBooksByKeyword(AppConfig.getInstance().getTagId())
                .map(ShelfListPresenterImpl::toItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> view.showItems(items), error -> view.showRetry());
        addDisposable(subscription);
    }

    public static List<DiffableItem> toItems(List<BookEntity> books) {
        boolean blur = AppConfig.getInstance().isBlurNsfw();
        boolean group = AppConfig.getInstance().isShelfGroup();
        List<DiffableItem> items = new ArrayList<>();
        // Starts as null so the first book always gets a header when grouping is on.
        String lastLabel = null;
        for (BookEntity book : books) {
            if (group) {
                String label = KeyboardUtils.getDateLabel(book.getTimestamp());
                // A header is added only when the label differs from the previous book's. Books
                // labelled Today, Today, Yesterday give a Today header, two books, a Yesterday
                // header and one book; a label that comes back later in the list gets a second
                // header.
                if (!label.equals(lastLabel)) {
                    items.add(new TimeItem(label));
                    lastLabel = label;
                }
            }
            items.add(new HistoryItem(book, blur));
        }
        return items;
    }
}
