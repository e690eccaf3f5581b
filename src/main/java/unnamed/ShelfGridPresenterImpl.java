package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Watches the shelf books of the selected tag for the grid shelf (style 0): the same items as the
 * style-1 grid (sorted, with the recent banner when the header setting is on). An empty shelf is
 * shown by the list's no-data state.
 */
public class ShelfGridPresenterImpl extends BasePresenter<ShelfGridView> implements ShelfGridPresenter {
    public Disposable subscription;

    @Override
    public void loadBooks() {
        view.showLoading();
        reloadBooks();
    }

    @Override
    public void reloadBooks() {
        if (subscription != null) {
            subscription.dispose();
        }
        subscription = BookManager.getInstance().searchBooksByKeyword(AppConfig.getInstance().getTagId())
                .map(ShelfGrid2PresenterImpl::toItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> view.showBooks(items), error -> view.showRetry());
        addDisposable(subscription);
    }
}
