/*
 * Turns the books of the selected tag into grid items and hands them to the view. loadBooks shows
 * the loading state and then calls reloadBooks. reloadBooks replaces any earlier subscription with
 * a new one, maps each emitted book list through toItems and delivers the result on the main
 * thread. toItems reads the sort and header settings on every call, so calling reloadBooks after a
 * setting change rebuilds the items with the new values. toItems is static and is also the mapper
 * of the style-0 grid presenter; a failed stream leads to the empty state.
 */
package unnamed;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Watches the shelf books of the selected tag, sorts them by the shelf.sort setting (0 last read,
 * 1 last update, 2 name) and, when the shelf.header setting is on and at least three books are
 * there, puts the three most recently read ones in the banner.
 */
public class ShelfGrid2PresenterImpl extends BasePresenter<ShelfGrid2View> implements ShelfGrid2Presenter {
    /**
     * The stream currently feeding the view; reloadBooks disposes it before assigning the next
     * one.
     */
    public Disposable subscription;

    @Override
    public void loadBooks() {
        view.showLoading();
        reloadBooks();
    }

    @Override
    public void reloadBooks() {
        // Stops the previous stream first so that after a reload only one subscription calls
        // showItems.
        if (subscription != null) {
            subscription.dispose();
        }
        // toItems sits before observeOn, so only showItems and the error callback are moved to the
        // main thread.
        subscription = BookManager.getInstance().searchBooksByKeyword(AppConfig.getInstance().getTagId())
                .map(ShelfGrid2PresenterImpl::toItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showItems, error -> view.showEmpty());
        addDisposable(subscription);
    }

    private void showItems(List<DiffableItem> items) {
        // toItems returns an empty list only when there are no books, since the banner needs at
        // least three.
        if (items.isEmpty()) {
            view.showEmpty();
        } else {
            view.showBooks(items);
        }
    }

    /**
     * Example: five books with the header setting on give six items, a ShelfHeaderItem followed by
     * all five books, so the banner's three books also appear in the grid; with two books no
     * banner is built.
     */
    public static List<DiffableItem> toItems(List<BookEntity> books) {
        boolean blur = AppConfig.getInstance().isBlurNsfw();
        // Copied so the caller's list is not reordered.
        List<BookEntity> sorted = new ArrayList<>(books);
        // Any sort value other than 1 or 2, 0 included, falls to the default branch.
        switch (AppConfig.getInstance().getShelfSort()) {
            case 1:
                Collections.sort(sorted, (a, b) -> Long.compare(b.getLastUpdate(), a.getLastUpdate()));
                break;
            case 2:
                Collator collator = Collator.getInstance(Locale.getDefault());
                Collections.sort(sorted, (a, b) -> collator.compare(a.getName(), b.getName()));
                break;
            default:
                Collections.sort(sorted, (a, b) -> Long.compare(b.getTimestamp(), a.getTimestamp()));
                break;
        }
        List<DiffableItem> items = new ArrayList<>();
        // The size check keeps recent.get(0) to recent.get(2) in range in the loop below.
        if (AppConfig.getInstance().isShelfHeader() && sorted.size() >= 3) {
            // Sorted again by timestamp on a separate copy, so the banner shows the latest read
            // books even when the grid is ordered by name or update, without changing the grid
            // order.
            List<BookEntity> recent = new ArrayList<>(sorted);
            Collections.sort(recent, (a, b) -> Long.compare(b.getTimestamp(), a.getTimestamp()));
            List<ShelfBookItem> header = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                header.add(new ShelfBookItem(recent.get(i), blur));
            }
            items.add(new ShelfHeaderItem(header));
        }
        for (BookEntity book : sorted) {
            items.add(new ShelfBookItem(book, blur));
        }
        return items;
    }
}
