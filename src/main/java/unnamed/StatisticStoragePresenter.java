/*
 * Gathers storage sizes away from the main thread and hands them to the view as one list, and
 * clears storage on request. load runs loadItems on the io scheduler and delivers the list on the
 * main thread. clear does its deletions on io and then calls load again, so the page shows the new
 * sizes. loadItems and sizeOf are static and read only files, settings and the book list, never
 * presenter fields.
 */
package unnamed;

import com.cyvivia.app.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Storage statistics: the total size of the app's folder and databases, the cache, and each
 * book's downloaded files (/books/ID under the app's folder), biggest first. load loads them;
 * clear(cache, read, download) clears the cache folder, the stored chapter contents
 * and the downloaded books' files, as ticked, then loads again.
 */
public class StatisticStoragePresenter extends BasePresenter<StatisticStorageView> implements StatisticStorageContract {

    @Override
    public void load() {
        // A failure is only logged, so the view keeps whatever it showed before.
        addDisposable(Single.fromCallable(StatisticStoragePresenter::loadItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> view.showItems(items), AppLogger::logError));
    }

    /**
     * The list order is fixed: the total item first, then the cache item, then one item per book
     * that has a folder. Books without a folder on disk are left out.
     */
    public static List<DiffableItem> loadItems() {
        boolean blur = AppConfig.getInstance().isBlurNsfw();
        List<BookStorageItem> books = new ArrayList<>();
        for (BookEntity book : BookManager.getInstance().getAllBooksList()) {
            File folder = PathResolver.getFileInRoot("/books/" + book.getBookId());
            if (folder.exists()) {
                String[] files = folder.list();
                int count = 0;
                if (files != null) {
                    for (String name : files) {
                        // Entries named Images are not counted, so a folder holding Images and
                        // three other entries gives a count of 3; sizeOf still includes the Images
                        // size.
                        if (!name.equals("Images")) {
                            count++;
                        }
                    }
                }
                books.add(new BookStorageItem(book, sizeOf(folder), count, blur));
            }
        }
        // Comparing b to a sorts biggest first, so sizes 5, 20 and 12 come out as 20, 12, 5.
        Collections.sort(books, (a, b) -> Long.compare(b.getSize(), a.getSize()));
        // The parent of the books.db path is the databases folder, so the total counts every file
        // in it, not only books.db.
        File databases = App.getInstance().getDatabasePath("books.db").getParentFile();
        long total = sizeOf(new File(PathResolver.getRootPath())) + sizeOf(databases);
        List<DiffableItem> items = new ArrayList<>();
        items.add(new IdDiffItem(total));
        items.add(new CacheStorageItem(sizeOf(App.getInstance().getCacheDir())));
        items.addAll(books);
        return items;
    }

    /**
     * Recursive size in bytes: a file gives its length, a folder the sum over its children, and
     * null or a missing path gives 0. A folder whose listFiles returns null adds nothing.
     */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    @Override
    public void clear(boolean cache, boolean read, boolean download) {
        // The three steps run in this order on one io thread. An exception in one skips the steps
        // after it and goes to the logger, and load is then not called.
        addDisposable(Completable.fromAction(() -> {
            if (cache) {
                // Only the children are deleted, so the cache folder itself stays in place.
                File[] children = App.getInstance().getCacheDir().listFiles();
                if (children != null) {
                    for (File child : children) {
                        FileUtils.delete(child);
                    }
                }
            }
            if (read) {
                // blockingAwait holds this io thread until the chapters are cleared, so the
                // download step starts only after that; an error here ends the action.
                BookManager.getInstance().clearChapters().blockingAwait();
            }
            if (download) {
                // Only the folders of books still in the book list are removed.
                for (BookEntity book : BookManager.getInstance().getAllBooksList()) {
                    PathResolver.deleteDirectory(PathResolver.getFileInRoot("/books/" + book.getBookId()));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::load, AppLogger::logError));
    }
}
