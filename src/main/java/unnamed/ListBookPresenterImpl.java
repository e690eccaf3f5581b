package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;

/**
 * The books on the shelf, as shelf grid rows, whose name holds the last submitted keyword (any
 * case; an empty keyword keeps them all).
 */
public class ListBookPresenterImpl extends BasePresenter<ListBookView> implements ListBookPresenter {
    public String keyword = "";
    private int loadId;

    @Override
    public void loadBooks() {
        int id = ++loadId;
        addDisposable(shelfBooks(keyword)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(items -> {
                    if (id == loadId) view.showBooks(items);
                }, AppLogger::logError));
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        loadBooks();
    }

    /** The shelf's books, most recently read first, whose name contains the keyword. */
    public static Single<List<DiffableItem>> shelfBooks(String keyword) {
        String lower = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        return BookManager.getInstance().searchBooks(null).map(books -> {
            boolean blur = AppConfig.getInstance().isBlurNsfw();
            List<DiffableItem> items = new ArrayList<>();
            for (BookEntity book : books) {
                if (TextUtils.isEmpty(lower)
                        || (book.getName() != null && book.getName().toLowerCase(Locale.ROOT).contains(lower))) {
                    items.add(new ShelfBookItem(book, blur));
                }
            }
            return items;
        });
    }
}
