package unnamed;

import android.text.Editable;

/**
 * Answers a topic, quoting one of its comments when a post id (not -1) is given: the body's
 * images are uploaded and it is sent as HTML to POST /api/post/{topic}/answer.
 */
public class ReplyPostPresenterImpl extends BasePresenter<ReplyPostView> implements ReplyPostPresenter {

    public final int topicId;
    public final long postId;

    public ReplyPostPresenterImpl(int topicId, long postId) {
        this.topicId = topicId;
        this.postId = postId;
    }

    @Override
    public void sendReply(Editable content) {
        view.showLoading();
        Long quoteId = postId == -1 ? null : postId;
        addDisposable(HtmlUtils.toHtml(content)
                .flatMap(html -> ApiClient.getApi().answerTopic(topicId, html, quoteId))
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(response -> {
                    view.hideLoading();
                    if (response.isSuccess() && response.getData() != null) {
                        view.onReplySuccess(response.getData());
                    }
                }, throwable -> {
                    AppLogger.logError(throwable);
                    view.hideLoading();
                }));
    }
}
