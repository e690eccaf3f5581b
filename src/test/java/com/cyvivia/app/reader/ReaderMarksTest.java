/*
 * Robolectric tests that drive ReadActivity as a user would, then check the views and the stored
 * book records. The helpers send touches to the touch view and open the menu or the side drawers,
 * then poll with waitFor until the reader settles. Drawer pages are looked up among the drawer's
 * child fragments, and any one of them can be null until its tab has been built. Each database
 * read or write goes through onIo, which runs it on its own thread and waits for it. Each test
 * opens its book fresh after the reset in setUp.
 */
package com.cyvivia.app.reader;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.dialogs.AddNoteDialog;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.reader.core.views.drawer.DrawerFragment;
import com.cyvivia.app.reader.core.views.drawer.bookmark.BookmarkFragment;
import com.cyvivia.app.reader.core.views.drawer.note.NoteFragment;
import com.cyvivia.app.reader.core.views.drawer.toc.TableOfContentFragment;
import com.cyvivia.app.reader.core.views.search.SearchFragment;
import com.cyvivia.app.reader.core.views.share.ShareDialogFragment;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.widget.justify.JustifyTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import unnamed.BookManager;
import unnamed.Bookmark;
import unnamed.ChapterRecord;
import unnamed.ConvertedChunk;
import unnamed.DisplayUtils;
import unnamed.HashUtils;
import unnamed.NovelConfig;
import unnamed.NovelStorage;
import unnamed.ReadRecord;

/** The drawer (contents, bookmarks, notes), bookmarks, notes and the selection popup, search in the book. */
@RunWith(RobolectricTestRunner.class)
public class ReaderMarksTest extends WithStubServer {
    /**
     * Runs before each test, so every test opens its book from the state ReaderBooks.reset leaves
     * and not from what the previous test stored.
     */
    @Before
    public void setUp() throws Exception {
        ReaderBooks.reset();
    }

    /**
     * Imports a generated text book and opens it by the same file name, which is the title
     * openFromShelf looks for. The tests below rely on three chapters, the first titled "Chapter
     * 1", each with a paragraph that begins "12. The boat".
     */
    static ReadActivity openTxt() throws Exception {
        ReaderBooks.importFile(ReaderBooks.txt("story.txt", 3, 12));
        return ReaderBooks.openFromShelf("story.txt");
    }

    /**
     * Uses the page test's tap: down, up 50 ms later, then 400 ms of main-looper time so the
     * single tap is acted on before the caller goes on.
     */
    static void tap(ReadActivity reader, float x, float y) throws InterruptedException {
        ReaderPagesTest.tap(reader, x, y);
    }

    /**
     * A tap at the exact centre of the pager opens the menu. The wait matters because the menu's
     * buttons, such as iv_menu_toc, only take taps once it is showing.
     */
    static void menu(ReadActivity reader) throws InterruptedException {
        tap(reader, reader.readerPager.getWidth() / 2f, reader.readerPager.getHeight() / 2f);
        waitFor(reader::isMenuShowing);
    }

    /**
     * Returns the first child fragment of the drawer that is of the given type, or null when that
     * page has not been created yet. Callers that poll therefore test for null before they touch
     * its adapter.
     */
    static <T extends Fragment> T drawerPage(ReadActivity reader, Class<T> type) {
        DrawerFragment drawer = (DrawerFragment) reader.getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        for (Fragment page : drawer.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        return null;
    }

    /**
     * The one-element array lets the lambda hand its result out, since a lambda cannot assign a
     * local variable. join blocks until the work ends and makes result[0] visible to this thread.
     * A failure in the work is thrown on the worker thread, not rethrown by join.
     */
    static <T> T onIo(java.util.concurrent.Callable<T> work) throws Exception {
        Object[] result = new Object[1];
        Thread thread = new Thread(() -> {
            try {
                result[0] = work.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        thread.start();
        thread.join();
        // The cast is unchecked, so a wrong T only fails where the caller uses the value.
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    /** onIo for a condition: null when the work fails. */
    static <T> T onIoQuiet(java.util.concurrent.Callable<T> work) {
        try {
            return onIo(work);
        } catch (Exception e) {
            return null;
        }
    }

    /** Runs the drawer's slide (drawn frames, which the test host does not draw by itself); true once it is open. */
    static boolean drawerOpen(ReadActivity reader, int gravity) throws InterruptedException {
        // Each poll calls computeScroll, which moves the drawer's slide one step on. Without it
        // the drawer would never finish opening here.
        waitFor(() -> {
            reader.drawerLayout.computeScroll();
            return reader.drawerLayout.isDrawerOpen(gravity);
        });
        // The state is read again after the wait, so the caller's assertTrue reports what the
        // drawer is showing now.
        return reader.drawerLayout.isDrawerOpen(gravity);
    }

    /** The row at position of a list, laid out at a phone's size. */
    static View row(RecyclerView list, int position) {
        // Measures and lays out the list at exactly 320 by 1000 px so its rows are bound. A
        // position that falls outside those 1000 px has no view holder, and the .itemView call
        // then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A long press on the first line of the page: the word under the finger is selected. */
    static void longPress(ReadActivity reader) throws InterruptedException {
        // A quarter of the way across and down lands inside the page's first lines of text.
        longPress(reader, reader.readerPager.getWidth() / 4f, reader.readerPager.getHeight() / 4f);
    }

    static void longPress(ReadActivity reader, float x, float y) throws InterruptedException {
        // The down and up events share one downTime. The up is stamped 800 ms later to match the
        // looper time let pass in between.
        long now = SystemClock.uptimeMillis();
        reader.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Lets 800 ms of main-looper time pass while the finger is down, which is longer than the
        // platform's long-press timeout, so the press counts as long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        reader.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, x, y, 0));
        ReaderBooks.idle();
        // The press is done only when the selection exists and its popup is visible. The tests
        // read both right after this call.
        waitFor(() -> reader.touchView.isSelecting()
                && reader.findViewById(R.id.selection_popup_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void drawerListsChaptersSortsThemAndFetchesNewOnes() throws Exception {
        String url = "https://novel.example/book/2";
        ReaderBooks.addOnlineBook(url);
        // The stored list lacks the site's last chapter, as if it came out after the book was added.
        NovelStorage storage = NovelStorage.getInstance(HashUtils.hash(url));
        onIo(() -> {
            List<ChapterRecord> chapters = storage.getChapters();
            // subList(0, size - 1) drops only the last chapter. Five stored chapters become four,
            // which is why the pager first shows 4 and then 5 after the refresh.
            storage.replaceChapters(chapters.subList(0, chapters.size() - 1));
            return null;
        });
        ReadActivity reader = ReaderBooks.openFromShelf("Moonlit Harbor");
        assertEquals(4, reader.pageAdapter.getCount());
        menu(reader);
        UserTaps.tap(reader.findViewById(R.id.iv_menu_toc));
        ReaderBooks.idle();
        assertTrue(drawerOpen(reader, GravityCompat.START));
        TableOfContentFragment toc = drawerPage(reader, TableOfContentFragment.class);
        assertEquals(4, toc.tocAdapter.getItemCount());
        // A chapter of the list opens it.
        UserTaps.tap(row(toc.tableOfContent, 2));
        ReaderBooks.idle();
        waitFor(() -> reader.readerPager.getCurrentItem() == 2 && ReaderBooks.pages(reader) > 0);
        assertEquals(2, reader.readerPager.getCurrentItem());
        // Sort turns the list around.
        UserTaps.tap(reader.findViewById(R.id.iv_sort));
        ReaderBooks.idle();
        // Sorting reverses the layout manager's order and leaves the adapter's data as it is.
        waitFor(() -> toc.layoutManager.getReverseLayout());
        assertTrue(toc.layoutManager.getReverseLayout());
        // Refresh asks the extension for the chapter list again.
        UserTaps.tap(reader.findViewById(R.id.iv_refresh));
        // The pager and the list of contents are checked one after the other, since either may be
        // updated first.
        waitFor(() -> reader.pageAdapter.getCount() == 5);
        assertEquals(5, reader.pageAdapter.getCount());
        waitFor(() -> toc.tocAdapter.getItemCount() == 5);
        assertEquals(5, toc.tocAdapter.getItemCount());
    }

    @Test
    public void headerBookmarkMarksThePageAndListsIt() throws Exception {
        ReadActivity reader = openTxt();
        String bookId = reader.bookId;
        menu(reader);
        UserTaps.tap(reader.findViewById(R.id.iv_bookmark));
        ReaderBooks.idle();
        // One wait covers the button state, the stored count and the drawer's list together. The
        // null checks come first because the bookmark page and its adapter can appear later than
        // the stored row.
        waitFor(() -> reader.findViewById(R.id.iv_bookmark).isSelected()
                && Integer.valueOf(1).equals(onIoQuiet(() -> BookManager.getInstance().bookmarkDao.getByBookId(bookId).size()))
                && drawerPage(reader, BookmarkFragment.class) != null && drawerPage(reader, BookmarkFragment.class).adapter != null
                && drawerPage(reader, BookmarkFragment.class).adapter.getItemCount() == 1);
        List<ReadRecord> marks = onIo(() -> BookManager.getInstance().bookmarkDao.getByBookId(bookId));
        assertEquals(1, marks.size());
        // chapIndex is 0 because a freshly opened book starts at the first chapter.
        assertEquals(0, marks.get(0).chapIndex);
        assertTrue(reader.findViewById(R.id.iv_bookmark).isSelected());
        BookmarkFragment page = drawerPage(reader, BookmarkFragment.class);
        assertEquals(1, page.adapter.getItemCount());
        // A second tap on the same button removes the bookmark, so both the stored count and the
        // selected state go back.
        UserTaps.tap(reader.findViewById(R.id.iv_bookmark));
        ReaderBooks.idle();
        waitFor(() -> !reader.findViewById(R.id.iv_bookmark).isSelected()
                && Integer.valueOf(0).equals(onIoQuiet(() -> BookManager.getInstance().bookmarkDao.getByBookId(bookId).size())));
        assertEquals(0, onIo(() -> BookManager.getInstance().bookmarkDao.getByBookId(bookId)).size());
        assertFalse(reader.findViewById(R.id.iv_bookmark).isSelected());
    }

    @Test
    public void selectionPopupCopiesNotesSharesAndSearches() throws Exception {
        ReadActivity reader = openTxt();
        longPress(reader);
        assertTrue(reader.touchView.isSelecting());
        // The word under the finger is read back here, and every later check compares against it
        // rather than against a fixed string.
        String word = reader.touchView.getTextSelection();
        assertFalse(word.trim().isEmpty());
        View popup = reader.findViewById(R.id.selection_popup_view);
        assertEquals(View.VISIBLE, popup.getVisibility());
        // Copy.
        UserTaps.tap(popup.findViewById(R.id.ll_copy));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(word, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also ends the selection, which is why each later action starts with a new long
        // press on the same popup view.
        assertFalse(reader.touchView.isSelecting());
        // Note: the dialog holds the chapter and quotes the selection; the note is stored and listed.
        longPress(reader);
        UserTaps.tap(popup.findViewById(R.id.ll_note));
        // The latest dialog is the note dialog. edName holds the chapter title and edNote starts
        // with the quoted selection.
        AddNoteDialog dialog = (AddNoteDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Chapter 1", dialog.edName.getText().toString());
        assertEquals(word, dialog.edNote.getText().toString());
        // Appending keeps the quote, so the stored content is the word followed by ": remember
        // this".
        dialog.edNote.append(": remember this");
        UserTaps.tap(dialog.findViewById(R.id.btn_positive));
        ReaderBooks.idle();
        waitFor(() -> Integer.valueOf(1).equals(onIoQuiet(() -> BookManager.getInstance().noteDao.findByBook(reader.bookId).size())));
        List<Bookmark> notes = onIo(() -> BookManager.getInstance().noteDao.findByBook(reader.bookId));
        assertEquals(1, notes.size());
        assertEquals("Chapter 1", notes.get(0).getTitle());
        assertEquals(word + ": remember this", notes.get(0).getContent());
        // The notes page of the drawer, opened as a user opens it.
        menu(reader);
        UserTaps.tap(reader.findViewById(R.id.iv_menu_toc));
        assertTrue(drawerOpen(reader, GravityCompat.START));
        DrawerFragment drawer = (DrawerFragment) reader.getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        // Tab 2 is the third tab, the notes page, after contents and bookmarks.
        UserTaps.tap(drawer.tabLayout.getTabAt(2).view);
        waitFor(() -> drawerPage(reader, NoteFragment.class) != null && drawerPage(reader, NoteFragment.class).adapter != null
                && drawerPage(reader, NoteFragment.class).adapter.getItemCount() == 1);
        NoteFragment notePage = drawerPage(reader, NoteFragment.class);
        assertEquals(1, notePage.adapter.getItemCount());
        // Edit it from the list.
        UserTaps.tap(row(notePage.listNote, 0).findViewById(R.id.tv_edit));
        AddNoteDialog edit = (AddNoteDialog) ShadowDialog.getLatestDialog();
        assertEquals(word + ": remember this", edit.edNote.getText().toString());
        edit.edNote.setText("changed");
        UserTaps.tap(edit.findViewById(R.id.btn_positive));
        waitFor(() -> "changed".equals(onIoQuiet(() -> BookManager.getInstance().noteDao.findByBook(reader.bookId).get(0).getContent())));
        assertEquals("changed", onIo(() -> BookManager.getInstance().noteDao.findByBook(reader.bookId)).get(0).getContent());
        assertEquals(1, onIo(() -> BookManager.getInstance().noteDao.findByBook(reader.bookId)).size());
        reader.drawerLayout.closeDrawers();
        // isDrawerVisible stays true while any part of the drawer shows, so this waits for it to
        // be fully closed before the next long press.
        waitFor(() -> {
            reader.drawerLayout.computeScroll();
            return !reader.drawerLayout.isDrawerVisible(GravityCompat.START);
        });
        // Share: the quote card.
        longPress(reader);
        UserTaps.tap(popup.findViewById(R.id.ll_share));
        ReaderBooks.idle();
        waitFor(() -> reader.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareDialogFragment));
        assertNotNull(reader.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareDialogFragment).findFirst().orElse(null));
        // Search: the search panel opens with the word and finds it.
        reader.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ShareDialogFragment)
                .forEach(f -> ((ShareDialogFragment) f).dismiss());
        ReaderBooks.idle();
        waitFor(() -> reader.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ShareDialogFragment));
        longPress(reader);
        UserTaps.tap(popup.findViewById(R.id.ll_search));
        ReaderBooks.idle();
        // Search from the popup opens the end-side drawer with the selected word already typed.
        // Since the word came from the book, at least one result must follow.
        assertTrue(drawerOpen(reader, GravityCompat.END));
        SearchFragment search = (SearchFragment) reader.getSupportFragmentManager().findFragmentById(R.id.fragment_search);
        assertEquals(word, search.editSearch.getText().toString());
        waitFor(() -> search.adapter.getItemCount() > 0);
        assertTrue(search.adapter.getItemCount() > 0);
    }

    @Test
    public void longPressOnAParagraphsFirstWordSelectsThatWordAlone() throws Exception {
        ReadActivity reader = openTxt();
        // The second row is the paragraph "1. The boat ..." under the heading "Chapter 1".
        RecyclerView list = reader.getCurrentView().findViewById(R.id.list_page);
        JustifyTextView text = list.getChildAt(1).findViewById(R.id.tv_content);
        ConvertedChunk first = text.getPage().getPages().get(0);
        int[] touch = new int[2];
        int[] view = new int[2];
        reader.touchView.getLocationInWindow(touch);
        text.getLocationInWindow(view);
        // Window positions convert the chunk's place into the touch view's coordinates: the text
        // view's window offset minus the touch view's, plus the chunk's centre. For example, a
        // view 40 px right of the touch view with a chunk at left 0 and width 10 gives x = 45.
        longPress(reader, view[0] - touch[0] + first.getLeft() + first.getWidth() / 2f,
                view[1] - touch[1] + first.getBottom() - first.getHeight() / 2f);
        // Only "1" is selected: the "." after it stays out of the selection.
        assertEquals("1", reader.touchView.getTextSelection());
    }

    @Test
    public void longPressOnAWordsLastLetterSelectsThatWord() throws Exception {
        ReadActivity reader = openTxt();
        // The paragraph "1. The boat ..." again; the press is on the middle of the "e" of "The".
        RecyclerView list = reader.getCurrentView().findViewById(R.id.list_page);
        JustifyTextView text = list.getChildAt(1).findViewById(R.id.tv_content);
        // Index 5 is the sixth chunk. With one chunk per character of "1. The", that is the "e",
        // as the next line checks.
        ConvertedChunk e = text.getPage().getPages().get(5);
        assertEquals("e", e.getText());
        int[] touch = new int[2];
        int[] view = new int[2];
        reader.touchView.getLocationInWindow(touch);
        text.getLocationInWindow(view);
        // The reader takes the left margin off the press's x before it looks for the glyph.
        float margin = DisplayUtils.dpToPx(NovelConfig.getInstance().getMarginLeft());
        longPress(reader, view[0] - touch[0] + e.getLeft() + e.getWidth() / 2f + margin,
                view[1] - touch[1] + e.getBottom() - e.getHeight() / 2f);
        assertEquals("The", reader.touchView.getTextSelection());
    }

    /** The more menu's search row: the search panel slides in; the term is typed and its button tapped. */
    static SearchFragment search(ReadActivity reader, String term) throws InterruptedException {
        // Opens the menu, then the more popup, then its search row. Returns once the search icon
        // is tapped, so callers wait for the results themselves.
        menu(reader);
        UserTaps.tap(reader.findViewById(R.id.iv_more));
        // The more menu is a PopupWindow, found as the latest one the shadow application recorded.
        android.widget.PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        UserTaps.tap(more.getContentView().findViewById(R.id.ll_search));
        assertTrue(drawerOpen(reader, GravityCompat.END));
        SearchFragment search = (SearchFragment) reader.getSupportFragmentManager().findFragmentById(R.id.fragment_search);
        search.editSearch.setText(term);
        UserTaps.tap(search.ivSearch);
        return search;
    }

    @Test
    public void searchFindsEveryChapterAndOpensAResult() throws Exception {
        ReadActivity reader = openTxt();
        SearchFragment search = search(reader, "12\\. The boat");
        // Three hits, one for each chapter's "12. The boat" paragraph. Row 2 is the third
        // chapter's hit, so opening it moves the pager to item 2.
        waitFor(() -> search.adapter.getItemCount() == 3);
        assertEquals(3, search.adapter.getItemCount());
        UserTaps.tap(row(search.listSearch, 2));
        ReaderBooks.idle();
        waitFor(() -> reader.readerPager.getCurrentItem() == 2);
        assertEquals(2, reader.readerPager.getCurrentItem());
    }

    @Test
    public void searchInAnEpubReadsTheChaptersBesideItsPackageFile() throws Exception {
        // The package file is OEBPS/content.opf, as in most EPUBs: the spine's links are relative to OEBPS/.
        ReaderBooks.importFile(ReaderBooks.epub("tale.epub"));
        ReadActivity reader = ReaderBooks.openFromShelf("tale.epub");
        SearchFragment search = search(reader, "boat");
        // The word appears once per chapter of the generated EPUB, so three hits show that every
        // spine chapter was read.
        waitFor(() -> search.adapter.getItemCount() == 3);
        assertEquals(3, search.adapter.getItemCount());
    }
}
