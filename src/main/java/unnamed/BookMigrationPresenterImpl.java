/*
 * Moves a shelf book's reading state to a book from another source. loadSourceBook stores the
 * observed book in result and shows it, and setDestination stores the target URL in token. migrate
 * then works on the io scheduler: it finds the extension matching token and passes the book, the
 * token and that extension to the validator. The outcome reaches the view on the main thread.
 * migrate uses whatever result and token hold when it runs, so both should be set before it is
 * called.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BookMigrationPresenterImpl extends BasePresenter<BookMigrationView> implements BookMigrationPresenter {

    public BookEntity result;
    public BookRepository options;
    public String name;
    public String token;
    public TokenValidator validator;

    public BookMigrationPresenterImpl(String name) {
        this.name = name;
        options = BookRepository.getInstance();
        validator = new TokenValidator();
    }

    @Override
    public void loadSourceBook() {
        // Each emission replaces result, which migrate reads later.
        addDisposable(options.observeBook(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookEntity -> {
					BookMigrationView view = this.view;
					result = bookEntity;
					view.showSource(bookEntity);
				}, AppLogger::logError));
    }

    @Override
    public void migrate() {
        addDisposable(Completable.create(this::verifyToken)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::onSuccess, this::onError));
    }

	@Override
    public void setDestination(String token) {
        this.token = token;
    }

    /**
     * A false from validator.migrate is signalled as a NullPointerException, so the view can only
     * tell success from failure. Exceptions thrown by findByRegexp or the validator also go to
     * onError. The isDisposed checks stop any signal after the subscription is gone.
     */
    private void verifyToken(CompletableEmitter callback) {
        try {
            ExtensionInfo extensionInfo = PluginManager.getInstance().findByRegexp(token);
            if (validator.migrate(result, token, extensionInfo)) {
                if (!callback.isDisposed()) callback.onComplete();
            } else if (!callback.isDisposed()) callback.onError(new NullPointerException());
        } catch (Exception e) {
            if (!callback.isDisposed()) callback.onError(e);
        }
    }

    private void onSuccess() {
        view.showMigrateSuccess();
    }

    /**
     * Every failure is logged and shown the same way, whatever its cause.
     */
    private void onError(Throwable e) {
        AppLogger.logError(e);
        view.showMigrateError();
    }
}
