package unnamed;

/**
 * The reply dialog as ReplyPostPresenterImpl drives it.
 */
public interface ReplyPostView {

    void showLoading();

    void hideLoading();

    void onReplySuccess(long postId);
}
