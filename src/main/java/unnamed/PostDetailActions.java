package unnamed;

/**
 * Actions of a topic or report detail (PostDetailFragment, ReportDetailFragment).
 */
public interface PostDetailActions extends MvpPresenter<PostDetailView> {

    void refresh();

    void forceRefresh();

    void onScrolled(int dy);

    /** Asks for the next comment page when the list nears its end. */
    void loadMore(int lastVisiblePosition);

    void loadNextPage();

    void toggleLike();

    void loadPost(long postId);

    void loadCommentPage(long postId);

    void likeComment(Post post);

    void deleteComment(Post post);

    void lockTopic();

    void unlockTopic();

    void pinTopic();

    void vote(String reason);

    void deleteTopic();

    void loadLinks(String title);

    void searchSource(String title);

    /** Opens a link of a post: its book detail when an extension reads that site, else the browser. */
    void handleUrl(String url);
}
