package unnamed;

/**
 * Presenter of the browser home page; near is the number of extension columns.
 */
public interface RecentPagesContract extends BaseView2<RecentPagesView> {

    void loadPages(int near);
}
