/*
 * Builds BookEntity rows and writes and reads them through BookRepository on background threads,
 * then starts MainActivity and reads the list shelf's adapter items to see which books appear.
 * Shared helpers here (book, save, load, lists, shelf) are reused by the other shelf and start
 * tests. The delete test opens a book's detail sheet on the shelf page, waits for its presenter to
 * load the book, taps delete, and checks both the shelf and the store.
 */
package com.cyvivia.app.home;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.cyvivia.app.R;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.SplashActivityTest;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.home.detail.BookDetailDialogFragment;
import com.cyvivia.app.ui.home.shelf.list.ShelfListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.AppConfig;
import unnamed.BookEntity;
import unnamed.BookRepository;
import unnamed.DiffableItem;
import unnamed.HistoryItem;

/** A book put into books.db through the app's repository shows on the shelf; deleting it from its detail sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShelfBooksTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        HomeShelfTest.resetShelf();
        // The list style, whose page lists one row per book.
        AppConfig.getInstance().setShelfType(3);
    }

    /**
     * Every book gets type 1 and three chapters, with the timestamp set to now; callers override
     * type, path or timestamp before saving when a test needs something else.
     */
    static BookEntity book(String id, String name, int location) {
        BookEntity book = new BookEntity();
        book.setBookId(id);
        book.setName(name);
        book.setBookType(1);
        book.setChapterCount(3);
        book.setBookLocation(location);
        book.setTimestamp(System.currentTimeMillis());
        return book;
    }

    /** Room refuses the main thread: store the book on another thread, as the app's callers do. */
    static void save(BookEntity book) throws InterruptedException {
        Thread thread = new Thread(() -> BookRepository.getInstance().saveBook(book));
        thread.start();
        thread.join();
    }

    /**
     * A lambda cannot assign a local variable, so the result is passed out through a one-slot
     * array. The join means the background thread's write is visible once it returns, and the
     * value is null when the repository finds no row for the id.
     */
    static BookEntity load(String id) throws InterruptedException {
        BookEntity[] found = new BookEntity[1];
        Thread thread = new Thread(() -> found[0] = BookRepository.getInstance().getBookSync(id));
        thread.start();
        thread.join();
        return found[0];
    }

    /**
     * Only HistoryItem entries are matched, by exact name; any other kind of item in the list is
     * skipped, and an empty list gives false.
     */
    static boolean lists(List<DiffableItem> items, String name) {
        for (DiffableItem item : items) {
            if (item instanceof HistoryItem && name.equals(((HistoryItem) item).name)) {
                return true;
            }
        }
        return false;
    }

    static List<DiffableItem> shelf(MainActivity main) {
        // Casts the shelf page to ShelfListFragment, so this only works while the shelf type is
        // the list style set in setUp.
        return ((ShelfListFragment) HomeShelfTest.shelfPage(main)).adapter.getItems();
    }

    static BookDetailDialogFragment openDetail(MainActivity main, String bookId) throws Exception {
        BookDetailDialogFragment detail = BookDetailDialogFragment.newInstance(bookId);
        detail.show(HomeShelfTest.shelfPage(main).getChildFragmentManager(), "");
        // The sheet's rows act on the book its presenter has loaded: wait until the sheet shows it.
        SplashActivityTest.waitFor(() -> detail.edName != null && detail.edName.length() > 0);
        return detail;
    }

    @Test
    public void savedShelfBookShowsOnTheShelf() throws Exception {
        save(book("b1", "Shelf Book", 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shelf loads the saved row asynchronously, so the test waits for the name to appear
        // rather than checking right after setup.
        SplashActivityTest.waitFor(() -> lists(shelf(main), "Shelf Book"));
        assertTrue(lists(shelf(main), "Shelf Book"));
    }

    @Test
    public void deleteFromDetailRemovesTheBook() throws Exception {
        save(book("b3", "Old Book", 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SplashActivityTest.waitFor(() -> lists(shelf(main), "Old Book"));
        BookDetailDialogFragment detail = openDetail(main, "b3");
        UserTaps.tap(detail.getDialog().findViewById(R.id.ll_delete));
        SplashActivityTest.waitFor(() -> !lists(shelf(main), "Old Book"));
        // Besides the book leaving the shelf, the list must be fully empty and the row must be
        // gone from books.db, so the delete reaches the store and not just the view.
        assertTrue(shelf(main).isEmpty());
        assertNull(load("b3"));
    }
}
