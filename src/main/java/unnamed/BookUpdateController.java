/*
 * Drives a book update screen. It lists update-capable books split into watched and unwatched
 * sections, toggles watching per book, and runs a manual check for new chapters. refresh
 * subscribes to an Observable3 whose emitter walks recently read books and loads each through its
 * BookSource. It records chapter counts in BookRepository and posts a notification when the count
 * grows. The updating flag blocks overlapping refreshes and is cleared only by the stream's error
 * or completion callback. Every stream here subscribes on subscribeScheduler, delivers on
 * observeScheduler and is registered with addDisposable.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class BookUpdateController extends BasePresenter<BookUpdateView>
        implements BookUpdateContract {

    public final BookRepository dataManager;

    /**
     * Set just before the update stream is subscribed and reset only in onUpdateError or
     * onUpdateComplete.
     */
    public boolean updating = false;

    public BookUpdateController() {
        this.dataManager = BookRepository.getInstance();
    }

    /**
     * Emitter body for createUpdateStream. Progress is based on position in the list, not on books
     * actually checked: with 4 books, the second emits 2*100/4 = 50, and skipped books emit
     * nothing. An exception for one book is logged and the loop goes on, so one bad source does
     * not end the stream.
     */
    private void checkBooksForUpdates(final Emitter<Integer> o) {
        final List<BookEntity> entityList = BookRepository.getInstance().getRecentBooks();

        for (int i = 0; i < entityList.size(); i++) {
            final BookEntity book = entityList.get(i);

            // Books checked within the last hour are skipped.
            if (System.currentTimeMillis() - book.getLastUpdate() < 3600000) {
                continue;
            }

            // Tested after the skip check so that a disposed subscriber stops the loop before any
            // more loading work starts.
            if (o.isDisposed()) {
                break;
            }

            // Integer division, so 100 is reached only when the last book in the list is
            // processed.
            o.onNext((i + 1) * 100 / entityList.size());
            BookSource bookParser = null;

            try {
                bookParser = BookSources.loadSource(book.getBookType(), book.getPath());
                bookParser.load();
                final int currentChapterCount = bookParser.getChapters().size();
                final int newChapterCount = bookParser.getLatestChapters().size();

                // A positive latest count is stored, and the boolean tells the repository whether
                // that count grew past the loaded chapter list.
                if (newChapterCount > 0) {
                    BookRepository.getInstance().updateLastRead(book.getBookId(), newChapterCount,
                            currentChapterCount < newChapterCount);

                    // Example: getChapters returning 40 and getLatestChapters returning 43 gives a
                    // notifier entry and a notification that both report 3 new chapters.
                    if (currentChapterCount < newChapterCount) {
                        UpdateNotifier.getInstance().addNotification(
                                book.getBookId(),
                                book.getName(),
                                book.getCover(),
                                book.getPath(),
                                newChapterCount - currentChapterCount
                        );

                        final int newChapters = newChapterCount - currentChapterCount;

                        NotificationHelper.show(
                                App.getInstance(),
                                book.getBookId().hashCode(),
                                book.getName(),
                                App.getInstance().getString(R.string.new_chap_update_noti, newChapters),
                                book.getCover(),
                                createContentIntent(book.getBookId())
                        );
                    }
                } else {
                    // With no latest chapters the book is only touched in the repository, and no
                    // count is stored.
                    BookRepository.getInstance().touchBook(book.getBookId());
                }
            } catch (final Exception ex) {
                ErrorLogger.log(ex);
            }

            // Placed outside the try so it runs after success and after a caught failure; if
            // loadSource itself threw, bookParser is still null.
            if (bookParser != null) {
                bookParser.close();
            }
        }

        // Completion leads to onUpdateComplete, which clears updating and hides loading.
        if (!o.isDisposed()) {
            o.onComplete();
        }
    }

    @Override
    public void updateWatch(final WatchItem watchItem, final boolean hasDownload) {
        // Loads the stored book, sets its follow flag to hasDownload and saves it through
        // saveBook.
        addDisposable(dataManager.observeBook(watchItem.getBookId())
                .subscribeOn(subscribeScheduler())
                .observeOn(observeScheduler())
                .subscribe(book -> updateWatchState(hasDownload, book), ErrorLogger::log));
    }

    @Override
    public void loadBooks() {
        addDisposable(dataManager.getBooksByName("")
                .map(bookEntities -> {
                    final List<Object> items = new ArrayList<>();
                    final List<Object> watchingBooks = new ArrayList<>();
                    final List<Object> notWatchingBooks = new ArrayList<>();

                    for (final BookEntity book : bookEntities) {
                        if (book.isSupportUpdate() && (book.getBookType() == 1
                                || book.getBookType() == 5 || book.getBookType() == 2)) {
                            final WatchItem item = new WatchItem();
                            item.setBookId(book.getBookId());
                            item.setCover(book.getCover());
                            item.setName(book.getName());
                            item.setPath(book.getPath());
                            item.setFollowing(book.isFollowNewChap());
                            item.setLastUpdate(book.getLastUpdate());
                            if (item.isFollowing()) {
                                watchingBooks.add(item);
                                // continue keeps a watched book out of the unwatched list.
                                continue;
                            }
                            notWatchingBooks.add(item);
                        }
                    }
                    if (!watchingBooks.isEmpty()) {
                        items.add(new SectionHeader(App.getInstance()
                                .getString(R.string.watching), watchingBooks.size()));
                        items.addAll(watchingBooks);
                    }

                    if (!notWatchingBooks.isEmpty()) {
                        items.add(new SectionHeader(App.getInstance()
                                .getString(R.string.not_watching), notWatchingBooks.size()));
                        items.addAll(notWatchingBooks);
                    }

                    return items;
                })
                .subscribeOn(subscribeScheduler())
                .observeOn(observeScheduler())
                .subscribe(this::showBooks, ErrorLogger::log));
    }

    @Override
    public void refresh() {
        // A refresh while a check is still running is ignored.
        if (updating) {
            return;
        }

        updating = true;
        view.showLoading();
        // Emitted progress values are dropped; only the error and completion callbacks change the
        // view.
        addDisposable(createUpdateStream()
                .subscribeOn(subscribeScheduler())
                .observeOn(observeScheduler())
                .subscribe(status -> {

                }, this::onUpdateError, this::onUpdateComplete));
    }

    private void showBooks(final List list) {
        view.showItems(list);
    }

    public final void saveBook(final BookEntity entity) {
        // Subscribes with no callbacks, so the view is told nothing on success or failure.
        addDisposable(dataManager.updateBookAsync(entity)
                .subscribeOn(subscribeScheduler())
                .observeOn(observeScheduler())
                .subscribe());
    }

    private void onUpdateError(final Throwable throwable) {
        updating = false;
        ErrorLogger.log(throwable);
        view.showError();
    }

    private void onUpdateComplete() {
        updating = false;
        view.hideLoading();
    }

    private void updateWatchState(boolean watch, final BookEntity book) {
        // Mutates the passed entity before saving it.
        book.setFollowNewChap(watch);
        saveBook(book);
    }

    public final Observable3<Integer> createUpdateStream() {
        // Wraps checkBooksForUpdates as the emitter for the stream.
        return Observable3.create(this::checkBooksForUpdates);
    }

    public final PendingIntent createContentIntent(final String bookId) {
        final Intent intent = new Intent(App.getInstance(), MainActivity.class);
        // SINGLE_TOP lets a MainActivity already on top of the stack receive this intent instead
        // of a new instance being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("book.id", bookId);

        // Each book uses its id's hash as request code, since extras do not distinguish
        // PendingIntents. So FLAG_CANCEL_CURRENT cancels only an earlier intent for the same book.
        return PendingIntent.getActivity(App.getInstance(), bookId.hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
