package unnamed;

/**
 * Presenter of a comment list: first page, next pages.
 */
public interface CommentListPresenter extends MvpPresenter<CommentListView> {

    void refresh();

    void loadMore();
}
