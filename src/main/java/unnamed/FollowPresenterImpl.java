/*
 * loadBooks reads every shelf book off the main thread, toItems filters and groups them, and the
 * view receives one flat list of labels and books. A switch writes the flag to the stored book and
 * then reloads the whole list, so the book moves to the other group. refresh only starts the
 * background check and clears the refresh indicator at once.
 */
package unnamed;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.worker.CheckNewChapService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Lists the shelf books whose source can be checked for new chapters, followed ones first, each
 * group under a label with its count.
 */
public class FollowPresenterImpl extends BasePresenter<FollowView> implements FollowPresenter {

    @Override
    public void loadBooks() {
        addDisposable(Single.fromCallable(() -> toItems(BookManager.getInstance().getAllBooksList()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> view.showItems(items), AppLogger::logError));
    }

    public static List<DiffableItem> toItems(List<BookEntity> books) {
        List<DiffableItem> followed = new ArrayList<>();
        List<DiffableItem> others = new ArrayList<>();
        for (BookEntity book : books) {
            // Books whose location is not 1, and books whose source cannot be checked for updates,
            // are left out of both groups.
            if (book.getBookLocation() != 1 || !book.isSupportUpdate()) {
                continue;
            }
            (book.isFollowNewChap() ? followed : others).add(new FollowItem(book));
        }
        List<DiffableItem> items = new ArrayList<>();
        // An empty group gets no label. With nothing followed the list starts with the other
        // group, and with no updatable books the list is empty.
        if (!followed.isEmpty()) {
            items.add(new FollowLabelItem(App.getInstance().getString(R.string.follow), followed.size()));
            items.addAll(followed);
        }
        if (!others.isEmpty()) {
            items.add(new FollowLabelItem(App.getInstance().getString(R.string.not_follow), others.size()));
            items.addAll(others);
        }
        return items;
    }

    @Override
    public void onSwitchChanged(FollowItem item, boolean checked) {
        addDisposable(Completable.fromAction(() -> {
            // Reads the stored book again instead of using the item's snapshot. A book that is
            // gone is skipped, but the list still reloads.
            BookEntity book = BookManager.getInstance().getBookSync(item.getBookId());
            if (book != null) {
                book.setFollowNewChap(checked);
                BookManager.getInstance().updateBook(book);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loadBooks, AppLogger::logError));
    }

    @Override
    public void refresh() {
        // Nothing here waits for the check, so the indicator is hidden right after the message is
        // shown.
        CheckNewChapService.startCheck(App.getInstance());
        view.showUpdateCheckMessage();
        view.hideRefreshing();
    }
}
