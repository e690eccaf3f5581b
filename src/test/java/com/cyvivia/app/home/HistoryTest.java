/*
 * Robolectric test of the home pager's history page. It saves one book expected in the history and
 * one expected to stay on the shelf, starts MainActivity, moves the pager to page 1 and polls
 * until the history fragment has rows. It then taps the bottom delete row and checks storage: the
 * history book is gone and the shelf book remains.
 */
package com.cyvivia.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.start.SplashActivityTest;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.home.history.HistoryAdapter;
import com.cyvivia.app.ui.home.history.HistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home pager's second page lists the books read but not kept, and its last row clears them. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        // Drops the config and book-store instances an earlier test left behind and re-enables
        // clicks, so earlier books cannot show up in this history.
        HomeShelfTest.resetShelf();
    }

    /**
     * Returns null while the pager has not yet created the history page, which is why the wait
     * below checks for null before reading the adapter.
     */
    static HistoryFragment history(MainActivity main) {
        for (Fragment page : HomeShelfTest.home(main).getChildFragmentManager().getFragments()) {
            if (page instanceof HistoryFragment) {
                return (HistoryFragment) page;
            }
        }
        return null;
    }

    @Test
    public void historyListsReadBooksAndClearKeepsTheShelf() throws Exception {
        ShelfBooksTest.save(ShelfBooksTest.book("h1", "Read Once", 2));
        ShelfBooksTest.save(ShelfBooksTest.book("s1", "Kept Book", 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 1 is the history page; selecting it makes the pager create and load that fragment.
        HomeShelfTest.home(main).pagerHome.setCurrentItem(1);
        // Loading can finish after setup returns, so this polls rather than asserting at once.
        SplashActivityTest.waitFor(() -> history(main) != null && history(main).adapter.getItemCount() > 0);
        HistoryFragment page = history(main);
        assertTrue(ShelfBooksTest.lists(page.adapter.getItems(), "Read Once"));
        assertTrue(!ShelfBooksTest.lists(page.adapter.getItems(), "Kept Book"));
        // Day header, the book, the "delete history" row.
        assertEquals(3, page.adapter.getItemCount());

        RecyclerView list = page.listBook.getRecyclerView();
        // Position 2 is the third row, the delete row after the day header and the book; row()
        // lays the list out so its holder exists.
        RecyclerView.ViewHolder bottom = list.getChildViewHolder(MoreScreenTest.row(list, 2));
        UserTaps.tap(((HistoryAdapter.HistoryBottomViewHolder) bottom).btDeleteHistory);
        // Clearing is not instant, so this polls until the adapter has emptied.
        SplashActivityTest.waitFor(() -> page.adapter.getItemCount() == 0);
        assertEquals(0, page.adapter.getItemCount());
        // The history book h1 must be deleted from storage, not only hidden from the list.
        assertNull(ShelfBooksTest.load("h1"));
        assertNotNull("clearing the history removed a shelf book", ShelfBooksTest.load("s1"));
    }
}
