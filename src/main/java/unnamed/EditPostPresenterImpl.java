/*
 * Both actions show the loading state and run the network work on the io scheduler. They hide the
 * loading state on the main thread whether they succeed or fail. start fills the editor with the
 * post fetched by postId. sendPost converts the editor text to HTML, then sends it as the update
 * for the same postId.
 */
package unnamed;

import android.text.Editable;

/**
 * Edits one's own comment: loads it (GET /api/post/{id}), then sends the new body as HTML, its
 * images uploaded, to POST /api/post/{id}/update.
 */
public class EditPostPresenterImpl extends BasePresenter<EditPostView> implements EditPostPresenter {

    public final long postId;

    public EditPostPresenterImpl(long postId) {
        this.postId = postId;
    }

    @Override
    public void start() {
        view.showLoading();
        addDisposable(ApiClient.getApi().getPost(postId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(response -> {
                    view.hideLoading();
                    // An unsuccessful response, or one without data, only hides loading, and the
                    // editor stays empty.
                    if (response.isSuccess() && response.getData() != null) {
                        view.showContent(response.getData());
                    }
                }, throwable -> {
                    AppLogger.logError(throwable);
                    view.hideLoading();
                }));
    }

    @Override
    public void sendPost(Editable content) {
        view.showLoading();
        addDisposable(HtmlUtils.toHtml(content)
                .flatMap(html -> ApiClient.getApi().updatePost(postId, html))
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(response -> {
                    view.hideLoading();
                    if (response.isSuccess()) {
                        // Reports the id this presenter was built with, not any value from the
                        // response.
                        view.onPostSaved(postId);
                    }
                }, throwable -> {
                    AppLogger.logError(throwable);
                    view.hideLoading();
                }));
    }
}
