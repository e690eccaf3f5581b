package unnamed;

import android.text.Spanned;

/**
 * Sends a report: the rich text's images are uploaded and the text becomes HTML
 * (HtmlUtils.toHtml), then the report goes to POST /api/topic as a category-3 topic of its kind.
 */
public class ReportPresenterImpl extends BasePresenter<ReportView> implements ReportPresenter {

    @Override
    public void uploadContent(Spanned content) {
        view.showLoading();
        addDisposable(HtmlUtils.toHtml(content)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(html -> view.onContentReady(html), throwable -> {
                    AppLogger.logError(throwable);
                    view.hideLoading();
                    view.showSubmitError();
                }));
    }

    @Override
    public void submit(String title, String content, int type) {
        addDisposable(ApiClient.getApi().createTopic(title, content, null, 3, type)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(response -> {
                    view.hideLoading();
                    if (response.isSuccess() && response.getData() != null) {
                        view.onSubmitSuccess(response.getData());
                    } else {
                        view.showSubmitError();
                    }
                }, throwable -> {
                    AppLogger.logError(throwable);
                    view.hideLoading();
                    view.showSubmitError();
                }));
    }
}
