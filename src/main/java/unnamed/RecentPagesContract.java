package unnamed;

/**
 * Presenter of the browser home page; near is the number of extension columns.
 */
public interface RecentPagesContract extends MvpPresenter<RecentPagesView> {

    void loadPages(int near);
}
