/*
 * Exercises the four shelf layouts chosen by AppConfig's shelf type: 0 and 1 are grid shelves with
 * a header banner, 2 is the folder grid, and 3 is the list. Four EPUB books with rising timestamps
 * are saved first, then MainActivity is started with a given style and the page's RecyclerView and
 * adapter items are inspected. Taps and long presses go through the row views. Starts of the
 * reader are read back from the activity, and the detail sheet is found in the page's fragment
 * managers. The folder-grid tests drive drag and multi-select by dispatching raw MotionEvents to
 * the grid and then confirm the grouping or deletion in the repository.
 */
package com.cyvivia.app.home;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.reader.epub.EpubActivity;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.home.HomeFragment;
import com.cyvivia.app.ui.home.detail.BookDetailDialogFragment;
import com.cyvivia.app.ui.home.shelf.grid.ShelfGridFragment;
import com.cyvivia.app.ui.home.shelf.grid2.ShelfGrid2Fragment;
import com.cyvivia.app.ui.home.shelf.grid3.ShelfGrid3Fragment;
import com.cyvivia.app.ui.home.shelf.list.ShelfListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.AppConfig;
import unnamed.BookEntity;
import unnamed.DiffableItem;
import unnamed.FolderItem;
import unnamed.HistoryItem;
import unnamed.ListItem;
import unnamed.ShelfBookItem;
import unnamed.ShelfHeaderItem;
import unnamed.UserSession;

/** The grid shelves with their "recent" banner, the list, the folder grid (drag a book onto another, multi-select actions). */
@RunWith(RobolectricTestRunner.class)
public class ShelfStylesTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        UserSession.instance = null;
        HomeShelfTest.resetShelf();
    }

    /** Four EPUB books on the shelf, b4 read last. */
    private static void fourBooks() throws InterruptedException {
        // Timestamps are 1,000,000 × i, so b4 (4,000,000) is the newest and b1 the oldest; the
        // banner order below depends on this.
        for (int i = 1; i <= 4; i++) {
            BookEntity book = ShelfBooksTest.book("b" + i, "Book " + i, 1);
            book.setBookType(3);
            book.setPath("/ebook/b" + i + ".epub");
            book.setTimestamp(1_000_000L * i);
            ShelfBooksTest.save(book);
        }
    }

    private static MainActivity home(int style) {
        // The style must be stored before MainActivity is built, since the shelf page is chosen
        // while the activity starts.
        AppConfig.getInstance().setShelfType(style);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void gridShelvesShowTheThreeLastReadInTheBannerAndOpenBooks() throws Exception {
        fourBooks();
        // Styles 0 and 1 share the same expectations but use different fragment classes, hence the
        // ternaries that pick the cast.
        for (int style : new int[]{0, 1}) {
            MainActivity main = home(style);
            Fragment page = HomeShelfTest.shelfPage(main);
            RecyclerView list = style == 0 ? ((ShelfGridFragment) page).listBook.getRecyclerView()
                    : ((ShelfGrid2Fragment) page).listBook.getRecyclerView();
            // Five items are one ShelfHeaderItem banner followed by the four books.
            waitFor(() -> list.getAdapter().getItemCount() == 5);
            List<DiffableItem> items = style == 0 ? ((ShelfGridFragment) page).adapter.getItems()
                    : ((ShelfGrid2Fragment) page).adapter.getItems();
            assertEquals(5, items.size());
            List<ShelfBookItem> banner = ((ShelfHeaderItem) items.get(0)).getBooks();
            // The banner is ordered newest first: index 0 is Book 4 (timestamp 4,000,000), and
            // index 2 is Book 2, so Book 1 does not fit into its three cards.
            assertEquals("Book 4", banner.get(0).getName());
            assertEquals("Book 2", banner.get(2).getName());

            // The banner's front card is the last read book.
            ViewGroup pager = (ViewGroup) MoreScreenTest.row(list, 0).findViewById(R.id.recent_pager);
            UserTaps.tap(pager.getChildAt(pager.getChildCount() - 1));
            Intent reader = MoreScreenTest.started(main);
            assertEquals(EpubActivity.class.getName(), reader.getComponent().getClassName());
            // The EPUB reader receives the book's stored path as the "book.path" extra, here b4's.
            assertEquals("/ebook/b4.epub", reader.getStringExtra("book.path"));

            // Row 2 is a book row, since row 0 is the banner; a long press on it should show the
            // detail sheet.
            MoreScreenTest.row(list, 2).performLongClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull("a long press opened no detail sheet", detail(page));
        }
    }

    @Test
    public void listShelfOpensTheTappedBook() throws Exception {
        fourBooks();
        MainActivity main = home(3);
        RecyclerView list = ((ShelfListFragment) HomeShelfTest.shelfPage(main)).listBook.getRecyclerView();
        waitFor(() -> ShelfBooksTest.lists(ShelfBooksTest.shelf(main), "Book 3"));
        List<DiffableItem> items = ShelfBooksTest.shelf(main);
        // The earlier wait guarantees a HistoryItem named Book 3 is present, so position is set;
        // if several matched, the last one would win.
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof HistoryItem && "Book 3".equals(((HistoryItem) items.get(i)).name)) {
                position = i;
            }
        }
        UserTaps.tap(MoreScreenTest.row(list, position));
        Intent reader = MoreScreenTest.started(main);
        assertEquals(EpubActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("/ebook/b3.epub", reader.getStringExtra("book.path"));
    }

    /**
     * The sheet may be added to the page's child manager or to the manager that holds the page, so
     * both are searched, child first; null means neither holds one.
     */
    private static BookDetailDialogFragment detail(Fragment page) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof BookDetailDialogFragment) {
                return (BookDetailDialogFragment) f;
            }
        }
        for (Fragment f : page.getParentFragmentManager().getFragments()) {
            if (f instanceof BookDetailDialogFragment) {
                return (BookDetailDialogFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView grid(ShelfGrid3Fragment page) {
        // The folder grid's RecyclerView is taken as the first child of shelfView.
        return (RecyclerView) page.shelfView.getChildAt(0);
    }

    private static View cell(ShelfGrid3Fragment page, String name) throws InterruptedException {
        RecyclerView grid = grid(page);
        int[] position = {-1};
        // The position is recomputed on each poll and reset to -1 first, so a hit from an earlier
        // poll cannot survive a list update that moved or dropped the book. Folder items are
        // skipped even when they carry the same name.
        waitFor(() -> {
            List<ListItem> items = page.listAdapter.getItems();
            position[0] = -1;
            for (int i = 0; i < items.size(); i++) {
                if (!(items.get(i) instanceof FolderItem) && name.equals(items.get(i).getName())) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });
        return MoreScreenTest.row(grid, position[0]);
    }

    private static void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and meta state is 0; the event goes straight to
        // the given view, here the grid, as a finger would.
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void folderGridDragsABookOntoAnotherIntoAFolder() throws Exception {
        fourBooks();
        MainActivity main = home(2);
        ShelfGrid3Fragment page = (ShelfGrid3Fragment) HomeShelfTest.shelfPage(main);
        RecyclerView grid = grid(page);
        View dragged = cell(page, "Book 1");
        View target = cell(page, "Book 2");
        // The long press starts the drag; the following moves and the final UP go to the grid, not
        // to the cell.
        dragged.performLongClick();
        // The drop point is the centre of Book 2's cell, in the grid's coordinates, because the
        // cell's bounds are relative to its parent grid.
        float x = (target.getLeft() + target.getRight()) / 2f;
        float y = (target.getTop() + target.getBottom()) / 2f;
        touch(grid, MotionEvent.ACTION_MOVE, x, y);
        // A second move one pixel further gives the grid another move event over the same target
        // before the finger lifts.
        touch(grid, MotionEvent.ACTION_MOVE, x + 1, y);
        touch(grid, MotionEvent.ACTION_UP, x + 1, y);
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving the selection stores the arrangement.
        UserTaps.tap(main.findViewById(R.id.iv_close));
        // Both books must end up with the same folder id, and that id must differ from -1, which
        // marks a book with no folder. On interrupt the wait ends at once, and the asserts below
        // still decide the outcome.
        waitFor(() -> {
            try {
                BookEntity one = ShelfBooksTest.load("b1");
                return one.getBookFolder() != -1 && one.getBookFolder() == ShelfBooksTest.load("b2").getBookFolder();
            } catch (InterruptedException e) {
                return true;
            }
        });
        assertNotEquals(-1, ShelfBooksTest.load("b1").getBookFolder());
        assertEquals(ShelfBooksTest.load("b1").getBookFolder(), ShelfBooksTest.load("b2").getBookFolder());
    }

    @Test
    public void selectedBooksAreGroupedIntoAFolderOrDeleted() throws Exception {
        fourBooks();
        MainActivity main = home(2);
        HomeFragment home = HomeShelfTest.home(main);
        ShelfGrid3Fragment page = (ShelfGrid3Fragment) HomeShelfTest.shelfPage(main);
        RecyclerView grid = grid(page);
        View first = cell(page, "Book 1");
        first.performLongClick();
        // An UP a few pixels inside the cell ends the long press without dragging, which leaves
        // the grid in selection mode with the action bar shown.
        touch(grid, MotionEvent.ACTION_UP, first.getLeft() + 5, first.getTop() + 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.actionBar.getVisibility());
        UserTaps.tap(cell(page, "Book 2"));
        // The long press selected Book 1 and the tap added Book 2; with two selected, the
        // add-folder action is offered.
        assertEquals(2, page.listAdapter.getSelectedItems().size());
        assertEquals(View.VISIBLE, home.ivAddFolder.getVisibility());
        UserTaps.tap(home.ivAddFolder);
        // Grouping the two books leaves three items, one folder plus Book 3 and Book 4. The
        // folder's place depends on the ordering, so either end is accepted.
        waitFor(() -> page.listAdapter.getItems().size() == 3);
        assertTrue(page.listAdapter.getItems().get(0) instanceof FolderItem || page.listAdapter.getItems().get(2) instanceof FolderItem);

        // Still selecting: a tap picks one book, which can be edited in its detail sheet or deleted.
        UserTaps.tap(cell(page, "Book 3"));
        // With one book picked, the edit action is shown.
        assertEquals(View.VISIBLE, home.ivEdit.getVisibility());
        UserTaps.tap(home.ivEdit);
        assertNotNull("edit opened no detail sheet", detail(page));
        UserTaps.tap(home.ivDelete);
        // Deleting Book 3 leaves the folder and Book 4, and its row must also be gone from the
        // store.
        waitFor(() -> page.listAdapter.getItems().size() == 2);
        assertNull(ShelfBooksTest.load("b3"));
        UserTaps.tap(main.findViewById(R.id.iv_close));
        // Closing the selection hides the action bar again.
        assertEquals(View.GONE, home.actionBar.getVisibility());
    }
}
