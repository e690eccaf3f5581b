/*
 * Saves a book with one 2048-byte chapter file in its folder under the app's books directory. The
 * test opens statistics from the User tab, moves the pager to the storage page, and waits until
 * the adapter lists a BookStorageItem. It then taps the first row's clear button, chooses
 * downloaded chapters in ClearStorageDialog and confirms. It checks that the folder is gone, that
 * the list no longer has a book entry, and that the book itself is still stored.
 */
package com.cyvivia.app.user;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.statistic.StatisticFragment;
import com.cyvivia.app.ui.statistic.storage.ClearStorageDialog;
import com.cyvivia.app.ui.statistic.storage.StatisticStorageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import unnamed.BookStorageItem;
import unnamed.StorageHelper;

/** The storage statistics list a book's downloaded files, and "clear downloaded chapters" removes them. */
@RunWith(RobolectricTestRunner.class)
public class StatisticTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    /**
     * The adapter's items are checked rather than the views, so an entry counts even if it is not
     * laid out. One BookStorageItem anywhere is enough to return true.
     */
    private static boolean listsBook(StatisticStorageFragment page) {
        for (int i = 0; i < page.adapter.getItemCount(); i++) {
            if (page.adapter.getItemAt(i) instanceof BookStorageItem) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void clearingDownloadsEmptiesTheBookStorage() throws Exception {
        Screens.save(Screens.book("b1", "Downloaded Book"));
        File chapters = StorageHelper.getFileInRoot("/books/b1");
        chapters.mkdirs();
        // The file is named "0" and holds 2048 zero bytes, so the book has a non-empty download
        // folder to clear.
        Files.write(new File(chapters, "0").toPath(), new byte[2048]);

        StatisticFragment statistic = Screens.fromUserTab(Screens.main(), R.id.ll_statistic, StatisticFragment.class);
        // Index 1 is the pager's second page. Idling the main looper lets the pager create that
        // page's fragment before the loop below looks for it.
        statistic.statisticPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        StatisticStorageFragment page = null;
        // page keeps the last StatisticStorageFragment among the child fragments and stays null if
        // the pager made none.
        for (Fragment f : statistic.getChildFragmentManager().getFragments()) {
            if (f instanceof StatisticStorageFragment) {
                page = (StatisticStorageFragment) f;
            }
        }
        // page is reassigned in the loop, so it is copied to a final local that the lambdas may
        // use.
        StatisticStorageFragment storage = page;
        waitFor(() -> listsBook(storage));
        assertTrue(listsBook(storage));

        RecyclerView list = storage.statisticList.getRecyclerView();
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The first adapter position is taken as the book's row, and its holder must exist before
        // its clear button can be tapped.
        UserTaps.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_clear_storage));
        ClearStorageDialog dialog = (ClearStorageDialog) ShadowDialog.getLatestDialog();
        UserTaps.tap(dialog.findViewById(R.id.ll_download_chap));
        UserTaps.tap(dialog.findViewById(R.id.btn_dialog_positive));
        // The clearing runs asynchronously, so the wait lasts until the folder is deleted and the
        // list has dropped the book entry.
        waitFor(() -> !chapters.exists() && !listsBook(storage));
        assertFalse(chapters.exists());
        assertFalse(listsBook(storage));
        // Clearing downloaded chapters removes files only; the book's stored record keeps its
        // name.
        assertEquals("Downloaded Book", Screens.load("b1").getName());
    }
}
