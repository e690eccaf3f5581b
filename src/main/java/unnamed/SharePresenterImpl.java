/*
 * loadBook fetches the shelf book on the io scheduler and keeps it in a field. share then builds
 * the topic content from that book and posts it. share does nothing until loadBook has delivered a
 * book. Both subscriptions are registered with addDisposable.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

import io.reactivex.Single;

/**
 * Shares a shelf book to the community: a category-1 topic of type 1 whose content is the JSON
 * that the topic screens read back (name, name_trans, cover, url, message).
 */
public class SharePresenterImpl extends BasePresenter<ShareView> implements SharePresenter {

    public final String bookId;
    public BookEntity book;

    public SharePresenterImpl(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public void loadBook() {
        addDisposable(Single.fromCallable(() -> BookRepository.getInstance().getBookSync(bookId))
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(entity -> {
                    book = entity;
                    view.showBook(entity);
                }, AppLogger::logError));
    }

    @Override
    public void share(String message) {
        // Returning early covers a share tapped before the load finished or after it failed.
        if (book == null) {
            return;
        }
        addDisposable(Single.fromCallable(() -> {
            JSONObject content = new JSONObject();
            content.put("name", book.getName());
            // name_trans is left out when it is null or empty, while cover and url fall back to an
            // empty string, so those two keys are always present.
            if (!TextUtils.isEmpty(book.getNameTrans())) {
                content.put("name_trans", book.getNameTrans());
            }
            content.put("cover", book.getCover() == null ? "" : book.getCover());
            content.put("url", book.getBookSource() == null ? "" : book.getBookSource());
            content.put("message", message);
            return content.toString();
        })
                .flatMap(content -> ApiClient.getApi().createTopic(book.getName(), content, null, 1, 1))
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(response -> {
                    // A failed response is only logged, so the view gets no notice; a thrown error
                    // goes to logError instead.
                    if (response.isSuccess()) {
                        view.showShareSuccess(book.getName());
                    } else {
                        AppLogger.log(response.getMessage());
                    }
                }, AppLogger::logError));
    }
}
