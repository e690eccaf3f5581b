/*
 * Carries out the detail sheet's actions on one book, each as an Rx job that reads or writes
 * through the BookManager singleton on the io scheduler and reports to the view on the main
 * thread. loadBook has to run first: it caches the observed book in the book field, which the
 * shortcut, add-dialog, download-dialog and cover-refresh steps need and skip while it is null.
 * Most jobs are kept in the presenter's disposables, so detaching the view stops them; the shelf,
 * archive and save changes go through updateAndClose instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.cyvivia.app.App;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Acts on one book for the detail sheet. A book on the shelf has book_location 1, a read one 2,
 * an archived one 3. Downloads are queued as waiting (status 3) rows of the download table, each
 * new one counted against the user's daily download quota.
 */
public class BookDetailPresenterImpl extends BasePresenter<BookDetailView> implements BookDetailPresenter {
    public final String bookId;
    /**
     * Latest book from observeBook; null until the first emission and replaced on every later one.
     */
    public BookEntity book;

    public BookDetailPresenterImpl(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public void loadBook() {
        // On an error the sheet closes, having no book to show.
        addDisposable(BookManager.getInstance().observeBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBookLoaded, error -> view.close()));
    }

    private void onBookLoaded(BookEntity book) {
        this.book = book;
        view.showBook(book);
    }

    /**
     * Runs the change on the io thread, then closes the sheet. The change outlives the sheet: the
     * add dialog closes it at once (confirmAddBook), and its detach must not drop the change.
     */
    private void updateAndClose(Runnable change) {
        Completable.fromAction(change::run)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (view != null) {
                        view.close();
                    }
                }, AppLogger::logError);
    }

    @Override
    public void addBook(boolean follow) {
        updateAndClose(() -> {
            // Reads the row afresh on the io thread instead of using the cached book, so the
            // change applies to the stored state.
            BookEntity entity = BookManager.getInstance().getBookSync(bookId);
            entity.setBookLocation(1);
            entity.setFollowNewChap(follow);
            BookManager.getInstance().updateBook(entity);
        });
    }

    @Override
    public void checkDownload() {
        addDisposable(Single.fromCallable(() -> {
            DownloadItem source = BookManager.getInstance().getSource(bookId);
            // A missing download row counts as status 0; statuses 1, 3 and 5 mean the download
            // already exists, and any other lets the dialog offer a new one.
            int status = source == null ? 0 : source.getStatus();
            return status == 1 || status == 3 || status == 5;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(exists -> {
                    if (exists) {
                        view.showDownloadExists();
                    } else if (book != null) {
                        view.showDownloadDialog(book.getName());
                    }
                }, AppLogger::logError));
    }

    /**
     * fromLastRead: start at the last read chapter instead of the first.
     */
    @Override
    public void download(boolean fromLastRead) {
        // The quota is checked on the main thread before any work; when it refuses, nothing is
        // queued.
        if (!UserSession.getInstance().canDownload()) {
            view.showDownloadLimit();
            return;
        }
        addDisposable(Completable.fromAction(() -> {
            BookEntity entity = BookManager.getInstance().getBookSync(bookId);
            DownloadItem source = BookManager.getInstance().getSource(bookId);
            // Only a book with no download row yet counts against the quota; requeueing reuses the
            // existing row without incrementing, so two downloads of the same book cost one.
            if (source == null) {
                source = new DownloadItem();
                UserSession.getInstance().incrementDownloaded();
            }
            // Every field is overwritten from the current book, so a requeued row picks up a
            // changed name, cover or chapter count.
            source.setStatus(3);
            source.setTime(System.currentTimeMillis());
            source.setFromLastRead(fromLastRead);
            source.setName(entity.getName());
            source.setBookId(bookId);
            source.setCover(entity.getCover());
            source.setChapterCount(entity.getChapterCount());
            BookManager.getInstance().updateSource(source);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> view.onDownloadQueued(), AppLogger::logError));
    }

    @Override
    public void exportBook() {
        view.showExport(bookId);
    }

    @Override
    public void openInfo() {
        view.openDetail(bookId);
    }

    @Override
    public void addToArchive() {
        updateAndClose(() -> {
            BookEntity entity = BookManager.getInstance().getBookSync(bookId);
            entity.setBookLocation(3);
            BookManager.getInstance().updateBook(entity);
        });
    }

    @Override
    public void prepareAddBook() {
        if (book != null) {
            view.showAddBook(book);
        }
    }

    /**
     * The shortcut icon is the book's cover, or a drawn placeholder when the cover can't be loaded.
     */
    @Override
    public void requestShortcut() {
        if (book == null) {
            return;
        }
        // Captured locally so a later emission replacing book cannot change which book the icon
        // and the shortcut belong to.
        BookEntity entity = book;
        addDisposable(Single.fromCallable(() -> {
            try {
                // The blocking get runs on the io thread and asks for a 192 by 192 bitmap; any
                // exception, interruption included, falls back to the placeholder.
                return Glide.with(App.getInstance()).asBitmap()
                        .load(new BookCover(entity.getCover(), entity.getName(), entity.getBookId()))
                        .submit(192, 192).get();
            } catch (Exception e) {
                return ImageLoader.createPlaceholderCover(entity.getName());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Bitmap bitmap) -> view.addShortcut(entity, bitmap), AppLogger::logError));
    }

    @Override
    public void deleteBook() {
        addDisposable(BookManager.getInstance().deleteBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Once the book is deleted, the view is told to cancel its download and remove
                    // its shortcut before the sheet closes.
                    view.onCancelDownload(bookId);
                    view.removeShortcut(bookId);
                    view.close();
                }, AppLogger::logError));
    }

    @Override
    public void saveBook(String name, String author, Uri cover, boolean follow) {
        updateAndClose(() -> {
            BookEntity entity = BookManager.getInstance().getBookSync(bookId);
            entity.setName(name);
            entity.setAuthor(author);
            // A null cover keeps the stored one; name, author and follow flag are always
            // overwritten.
            if (cover != null) {
                entity.setCover(cover.toString());
            }
            entity.setFollowNewChap(follow);
            BookManager.getInstance().updateBook(entity);
        });
    }

    /**
     * Drops the cached cover images and shows the book again, so its cover is fetched anew.
     */
    @Override
    public void refreshCover() {
        // Clears all of Glide's cached images, not only this cover's. The disk cache has to be
        // cleared off the main thread and the memory cache on it, hence the split between the io
        // work and the main-thread callback.
        addDisposable(Completable.fromAction(() -> Glide.get(App.getInstance()).clearDiskCache())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    Glide.get(App.getInstance()).clearMemory();
                    if (book != null) {
                        view.showBook(book);
                    }
                }, AppLogger::logError));
    }

    @Override
    public void updateTags(String tags) {
        // Unlike the shelf changes, this keeps the sheet open and calls loadBook again once the
        // tags are saved.
        addDisposable(Completable.fromAction(() -> {
            BookEntity entity = BookManager.getInstance().getBookSync(bookId);
            entity.setTags(tags);
            BookManager.getInstance().updateBook(entity);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loadBook, AppLogger::logError));
    }
}
