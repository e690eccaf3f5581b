/*
 * Drives the reader's more menu for an online book, and the contents drawer for a file book,
 * through simulated taps. The online test toggles hiding chapter names and checks both the
 * laid-out text and the stored book. It then renews the chapter list and opens the detail screen.
 * The file test opens the file info dialog from the drawer's cover. Each test starts from
 * ReaderBooks.reset, and the more helper reopens the menu popup each time it is needed.
 */
package com.cyvivia.app.reader;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.view.GravityCompat;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.dialogs.FileInfoDialog;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.widget.SmoothCheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BookManager;

/** The book's detail or file info from the reader, hiding chapter names, renewing the book. */
@RunWith(RobolectricTestRunner.class)
public class ReaderBookInfoTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        ReaderBooks.reset();
    }

    /**
     * Opens the reader's menu, taps more and returns the newest popup once it shows. A dismissed
     * popup stays the latest until another one opens, so the isShowing check keeps an earlier menu
     * from being returned.
     */
    static PopupWindow more(ReadActivity reader) throws InterruptedException {
        ReaderMarksTest.menu(reader);
        UserTaps.tap(reader.findViewById(R.id.iv_more));
        ReaderBooks.idle();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void onlineBookMenuHidesChapterNamesRenewsAndOpensTheDetail() throws Exception {
        ReaderBooks.addOnlineBook("https://novel.example/book/2");
        ReadActivity reader = ReaderBooks.openFromShelf("Moonlit Harbor");
        // While chapter names are shown, the chapter's laid-out text begins with its heading.
        assertTrue(ReaderBooks.text(reader).startsWith("Chapter 1"));
        // Hide chapter names: the box shows the book's setting and the heading goes.
        PopupWindow menu = more(reader);
        SmoothCheckBox hide = menu.getContentView().findViewById(R.id.cb_name_chap);
        assertFalse(hide.isChecked());
        UserTaps.tap(menu.getContentView().findViewById(R.id.ll_name_chap));
        waitFor(() -> !ReaderBooks.text(reader).startsWith("Chapter 1"));
        assertTrue(ReaderBooks.text(reader).startsWith("This is chapter 1"));
        // The flag is read back from the stored book, so the toggle is persisted and not only
        // applied to the page.
        assertTrue(ReaderMarksTest.onIo(() -> BookManager.getInstance().getBook(reader.bookId)).isHideChapterName());
        menu.dismiss();
        ReaderBooks.idle();
        // A newly opened menu shows the box checked as well.
        assertTrue(((SmoothCheckBox) more(reader).getContentView().findViewById(R.id.cb_name_chap)).isChecked());
        // Renew: the chapter list is asked for again.
        UserTaps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_renew));
        // Renewing is expected to end in the no_new_chap toast, which the wait polls for.
        waitFor(() -> reader.getString(R.string.no_new_chap).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(reader.getString(R.string.no_new_chap), ShadowToast.getTextOfLatestToast());
        // Book info: the detail screen of the book.
        ReaderBooks.idle();
        UserTaps.tap(more(reader).getContentView().findViewById(R.id.ll_info));
        Intent detail = shadowOf(reader).getNextStartedActivity();
        // The detail screen is started as a host activity whose fragment.name extra names
        // DetailFragment.
        assertEquals(DetailFragment.class.getCanonicalName(), detail.getStringExtra("fragment.name"));
        // The book id is searched for anywhere in the extras' text, not under a particular key;
        // the extras also serve as the failure message.
        assertTrue(String.valueOf(detail.getExtras()), String.valueOf(detail.getExtras()).contains(reader.bookId));
    }

    @Test
    public void fileBookCoverShowsTheFileInfo() throws Exception {
        ReaderBooks.importFile(ReaderBooks.epub("tale.epub"));
        ReadActivity reader = ReaderBooks.openFromShelf("tale.epub");
        ReaderMarksTest.menu(reader);
        UserTaps.tap(reader.findViewById(R.id.iv_menu_toc));
        ReaderBooks.idle();
        ReaderMarksTest.drawerOpen(reader, GravityCompat.START);
        // The contents drawer of a file book keeps its refresh button invisible.
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.iv_refresh).getVisibility());
        UserTaps.tap(reader.findViewById(R.id.iv_cover));
        ReaderBooks.idle();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FileInfoDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof FileInfoDialog && info.isShowing());
        // The dialog's title is the file name, not the EPUB's own title.
        assertEquals("tale.epub", ((android.widget.TextView) info.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }
}
