package unnamed;

/**
 * The several-book picker's list: the same shelf books as the one-book picker's, narrowed by the
 * last submitted keyword.
 */
public class MultiBookPresenterImpl extends BasePresenter<MultiBookView> implements MultiBookPresenter {
    public String keyword = "";
    private int loadId;

    @Override
    public void load() {
        int id = ++loadId;
        addDisposable(ListBookPresenterImpl.shelfBooks(keyword)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(items -> {
                    if (id == loadId) view.showItems(items);
                }, AppLogger::logError));
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        load();
    }
}
