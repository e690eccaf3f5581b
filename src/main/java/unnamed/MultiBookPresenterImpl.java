package unnamed;

/**
 * The several-book picker's list: the same shelf books as the one-book picker's, narrowed by the
 * last submitted keyword.
 */
public class MultiBookPresenterImpl extends BasePresenter<MultiBookView> implements MultiBookPresenter {
    public String keyword = "";

    @Override
    public void load() {
        addDisposable(ListBookPresenterImpl.shelfBooks(keyword)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(items -> view.showItems(items), Logger3::logError));
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        load();
    }
}
