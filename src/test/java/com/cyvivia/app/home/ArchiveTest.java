/*
 * Checks the archive screen end to end. It stores books through ShelfBooksTest, builds
 * MainActivity, taps the User tab and then its archive row, and builds each screen from the intent
 * the previous tap started. Rows are found by name once the adapter holds them and laid out with
 * MoreScreenTest.row. Their action buttons are revealed by a synthetic leftward swipe. The single
 * test reopens an archived epub, puts it back on the shelf through the add dialog, and deletes the
 * other book by swiping.
 */
package com.cyvivia.app.home;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.epub.EpubActivity;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.dialog.AddBookDialog;
import com.cyvivia.app.ui.home.archive.ArchiveAdapter;
import com.cyvivia.app.ui.home.archive.ArchiveFragment;
import com.cyvivia.app.ui.user.UserFragment;
import com.cyvivia.app.view.base.BlankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BookEntity;
import unnamed.UserSession;

/** The archive (User tab → Archive) lists archived books: reopen one, put one back on the shelf, delete one by swiping its row. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        // Drops the cached session singleton so it is built afresh for this test.
        UserSession.instance = null;
        HomeShelfTest.resetShelf();
    }

    /**
     * Each step checks the started intent's fragment.name before building the next BlankActivity,
     * so a tap that opened the wrong screen fails at that step.
     */
    private static ArchiveFragment openArchive() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserTaps.tap(main.findViewById(R.id.tab_user));
        Intent user = shadowOf(main).getNextStartedActivity();
        assertEquals(UserFragment.class.getCanonicalName(), user.getStringExtra("fragment.name"));
        FragmentActivity userScreen = Robolectric.buildActivity(BlankActivity.class, user).setup().get();
        UserTaps.tap(userScreen.findViewById(R.id.ll_archive));
        Intent archive = shadowOf(userScreen).getNextStartedActivity();
        assertEquals(ArchiveFragment.class.getCanonicalName(), archive.getStringExtra("fragment.name"));
        FragmentActivity screen = Robolectric.buildActivity(BlankActivity.class, archive).setup().get();
        // Takes the first fragment of the archive screen's activity as the archive page.
        return (ArchiveFragment) screen.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Waits until the adapter lists a row with this name and keeps its position, the last match if
     * names repeat. It then lays the list out so a holder exists at that position.
     */
    private static ArchiveAdapter.HistoryViewHolder row(ArchiveFragment page, String name) throws InterruptedException {
        RecyclerView list = page.bookList.getRecyclerView();
        // A one-element array lets the waitFor lambda write the position; it is reset to -1 on
        // every poll.
        int[] position = {-1};
        waitFor(() -> {
            position[0] = -1;
            for (int i = 0; i < page.adapter.getItemCount(); i++) {
                if (name.equals(((unnamed.ArchiveItem) page.adapter.getItems().get(i)).getName())) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });
        MoreScreenTest.row(list, position[0]);
        return (ArchiveAdapter.HistoryViewHolder) list.findViewHolderForAdapterPosition(position[0]);
    }

    /** A finger drags the row from its right edge to the left. */
    private static void swipeLeft(View row) {
        // All events share the down time. Each move is 10 ms later and 60 px further left, so ten
        // moves cover 600 px, and the up event at 120 ms ends at x − 600.
        long time = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        // Starts 10 px inside the right edge, at mid-height.
        float x = row.getWidth() - 10;
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x - i * 60, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x - 600, y, 0));
        // Runs what the touch handling posted on the main thread, so isOpened reflects the
        // finished swipe.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores a book with location 3, book type 3 and an epub path. The test expects such books in
     * the archive, with the path passed on to the reader.
     */
    private static BookEntity archived(String id, String name) throws InterruptedException {
        BookEntity book = ShelfBooksTest.book(id, name, 3);
        book.setBookType(3);
        book.setPath("/ebook/" + id + ".epub");
        ShelfBooksTest.save(book);
        return book;
    }

    @Test
    public void archivedBookReopensGoesBackToTheShelfOrIsDeletedBySwipe() throws Exception {
        archived("a1", "Archived One");
        archived("a2", "Archived Two");
        ShelfBooksTest.save(ShelfBooksTest.book("s1", "On The Shelf", 1));
        ArchiveFragment page = openArchive();
        ArchiveAdapter.HistoryViewHolder first = row(page, "Archived One");
        // Only the two archived books are listed; s1, stored with location 1, is not.
        assertEquals(2, page.adapter.getItemCount());

        UserTaps.tap(first.contentView);
        // Tapping the row's content starts EpubActivity with the stored path as "book.path".
        Intent reader = MoreScreenTest.started(page.requireActivity());
        assertEquals(EpubActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("/ebook/a1.epub", reader.getStringExtra("book.path"));

        swipeLeft(first.swipeRevealLayout);
        assertTrue("the swipe did not open the row", first.swipeRevealLayout.isOpened());
        UserTaps.tap(first.llAddToShelf);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AddBookDialog);
        UserTaps.tap(((AddBookDialog) ShadowDialog.getLatestDialog()).btnPositive);
        // After confirming, the book leaves the archive list and its stored location becomes 1.
        waitFor(() -> page.adapter.getItemCount() == 1);
        assertEquals(1, ShelfBooksTest.load("a1").getBookLocation());

        // Looked up again by name, since positions shifted when the first book left the list.
        ArchiveAdapter.HistoryViewHolder second = row(page, "Archived Two");
        swipeLeft(second.swipeRevealLayout);
        UserTaps.tap(second.llDelete);
        // Deleting the last row shows the empty view and removes the book from storage, so load
        // returns null.
        waitFor(() -> page.bookList.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.bookList.emptyView.getVisibility());
        assertNull(ShelfBooksTest.load("a2"));
    }
}
