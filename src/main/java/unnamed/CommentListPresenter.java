package unnamed;

/**
 * Presenter of a comment list: first page, next pages.
 */
public interface CommentListPresenter extends BaseView2<CommentListView> {

    void refresh();

    void loadMore();
}
