/*
 * Opens the detail sheet of one stored shelf book in a fresh MainActivity for each test and drives
 * its rows through UserTaps. Each test saves a book built by online(), opens the sheet with
 * ShelfBooksTest.openDetail, taps a row by view id, then checks the dialog or screen it opened and
 * the stored book. Dialogs are taken from ShadowDialog once they are showing, and stored books are
 * reloaded until a predicate holds, because saves finish asynchronously. setUp clears the session
 * and the shelf and sets the shelf type before any activity is built.
 */
package com.cyvivia.app.home;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.download.DownloadService;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.dialog.AddBookDialog;
import com.cyvivia.app.ui.dialog.DownloadBookDialog;
import com.cyvivia.app.ui.home.detail.BookDetailDialogFragment;
import com.cyvivia.app.ui.home.tag.TagListDialog;
import com.cyvivia.app.ui.migration.BookMigrationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import unnamed.AppConfig;
import unnamed.BookEntity;
import unnamed.BookManager;
import unnamed.DownloadItem;
import unnamed.DownloadLimitDialog2;
import unnamed.PremiumHintDialog;
import unnamed.ShelfItem;
import unnamed.UserSession;

/** The detail sheet of a shelf book (long-press) and what its rows do. */
@RunWith(RobolectricTestRunner.class)
public class DetailSheetTest extends WithStubServer {
    /**
     * Set by detail() for each test and used to read started activities and the shelf.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        UserSession.instance = null;
        HomeShelfTest.resetShelf();
        // Set before detail() builds MainActivity, so the shelf opens with shelf type 3.
        AppConfig.getInstance().setShelfType(3);
    }

    /** An online book (type 1) whose source can be checked for new chapters. */
    static BookEntity online(String id, String name, int location) {
        BookEntity book = ShelfBooksTest.book(id, name, location);
        book.setSupportUpdate(true);
        book.setLastChapter("Chapter 3");
        book.setBookSource("Sample Novels");
        return book;
    }

    /**
     * The book is saved before MainActivity is built, so the shelf and the sheet read the stored
     * copy.
     */
    private BookDetailDialogFragment detail(BookEntity book) throws Exception {
        ShelfBooksTest.save(book);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return ShelfBooksTest.openDetail(main, book.getBookId());
    }

    /**
     * The rows live inside the sheet's dialog, so the id is looked up there rather than in the
     * activity.
     */
    private static void click(BookDetailDialogFragment detail, int id) {
        UserTaps.tap(detail.getDialog().findViewById(id));
    }

    /**
     * Waits until the latest dialog is of this type and showing, then returns it cast.
     */
    private static <T extends Dialog> T shown(Class<T> type) throws InterruptedException {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no " + type.getSimpleName(), type.isInstance(dialog));
        return type.cast(dialog);
    }

    /**
     * Reloads the stored book on every poll until it exists and satisfies done. If a load is
     * interrupted the wait ends, and whatever was last read, possibly null, is returned.
     */
    private static BookEntity stored(String id, java.util.function.Predicate<BookEntity> done) throws InterruptedException {
        BookEntity[] book = new BookEntity[1];
        waitFor(() -> {
            try {
                book[0] = ShelfBooksTest.load(id);
            } catch (InterruptedException e) {
                return true;
            }
            return book[0] != null && done.test(book[0]);
        });
        return book[0];
    }

    @Test
    public void addBookDialogPutsTheBookOnTheShelfFollowed() throws Exception {
        // The book is stored at location 2 and is not on the shelf. Confirming with follow tapped
        // must store location 1 and follow new chapters.
        BookDetailDialogFragment detail = detail(online("b2", "Read Book", 2));
        assertTrue(ShelfBooksTest.shelf(main).isEmpty());
        click(detail, R.id.ll_add_book);
        AddBookDialog add = shown(AddBookDialog.class);
        assertEquals(View.VISIBLE, add.llFollow.getVisibility());
        UserTaps.tap(add.llFollow);
        UserTaps.tap(add.btnPositive);
        waitFor(() -> ShelfBooksTest.lists(ShelfBooksTest.shelf(main), "Read Book"));
        assertTrue(ShelfBooksTest.lists(ShelfBooksTest.shelf(main), "Read Book"));
        BookEntity book = stored("b2", b -> b.getBookLocation() == 1);
        assertEquals(1, book.getBookLocation());
        assertTrue(book.isFollowNewChap());
    }

    @Test
    public void editedNameAndAuthorAreSaved() throws Exception {
        BookDetailDialogFragment detail = detail(online("e1", "Old Name", 1));
        detail.edName.setText("New Name");
        detail.edAuthor.setText("New Author");
        click(detail, R.id.btn_done);
        // The new name is the wait condition, and the author is checked on that same reload.
        BookEntity book = stored("e1", b -> "New Name".equals(b.getName()));
        assertEquals("New Author", book.getAuthor());
        waitFor(() -> ShelfBooksTest.lists(ShelfBooksTest.shelf(main), "New Name"));
        assertTrue(ShelfBooksTest.lists(ShelfBooksTest.shelf(main), "New Name"));
    }

    @Test
    public void archiveMovesTheBookOffTheShelf() throws Exception {
        BookDetailDialogFragment detail = detail(online("a1", "To Archive", 1));
        click(detail, R.id.ll_archive);
        // Archiving stores location 3, and the shelf then empties.
        assertEquals(3, stored("a1", b -> b.getBookLocation() == 3).getBookLocation());
        waitFor(() -> ShelfBooksTest.shelf(main).isEmpty());
        assertTrue(ShelfBooksTest.shelf(main).isEmpty());
    }

    @Test
    public void infoAndMigrateOpenTheirScreens() throws Exception {
        BookDetailDialogFragment detail = detail(online("i1", "Info Book", 1));
        // ll_info starts the detail screen with the book's id under "id".
        click(detail, R.id.ll_info);
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailFragment.class.getCanonicalName(), info.getStringExtra("fragment.name"));
        assertEquals("i1", info.getStringExtra("id"));
        // The source line ends with the "migrate source" link.
        android.text.Spanned source = (android.text.Spanned) detail.tvSource.getText();
        android.text.style.ClickableSpan[] links = source.getSpans(0, source.length(), android.text.style.ClickableSpan.class);
        // The migrate link is a span in the text, not a view, so its onClick is called directly;
        // idling then runs the started activity.
        links[0].onClick(detail.tvSource);
        shadowOf(Looper.getMainLooper()).idle();
        Intent migrate = shadowOf(main).getNextStartedActivity();
        assertEquals(BookMigrationFragment.class.getCanonicalName(), migrate.getStringExtra("fragment.name"));
        assertEquals("i1", migrate.getStringExtra("bookId"));
    }

    @Test
    public void exportIsForPremiumUsersOnly() throws Exception {
        BookDetailDialogFragment detail = detail(online("x1", "Export Book", 1));
        // With the session reset in setUp, the export row shows the premium icon. Tapping it opens
        // the premium hint and starts no screen.
        assertEquals(View.VISIBLE, detail.exportView.getVisibility());
        assertEquals(View.VISIBLE, detail.ivVip.getVisibility());
        click(detail, R.id.ll_export);
        shown(PremiumHintDialog.class);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tagsPickedInTheTagDialogAreSaved() throws Exception {
        // Two tags are put in the app config before the sheet opens, so its tag line has something
        // to pick from.
        AppConfig.getInstance().setTagList(Arrays.asList(new ShelfItem("t1", "Fantasy"), new ShelfItem("t2", "Done")));
        BookDetailDialogFragment detail = detail(online("g1", "Tagged Book", 1));
        assertEquals(View.VISIBLE, detail.tvTag.getVisibility());
        android.text.Spanned tags = (android.text.Spanned) detail.tvTag.getText();
        tags.getSpans(0, tags.length(), android.text.style.ClickableSpan.class)[0].onClick(detail.tvTag);
        shadowOf(Looper.getMainLooper()).idle();
        TagListDialog dialog = shown(TagListDialog.class);
        // Box 0 is the first configured tag, so the stored tags become "t1" and the sheet's line
        // shows "Fantasy".
        UserTaps.tap(dialog.boxes.get(0));
        UserTaps.tap(dialog.btnPositive);
        assertEquals("t1", stored("g1", b -> "t1".equals(b.getTags())).getTags());
        waitFor(() -> detail.tvTag.getText().toString().contains("Fantasy"));
        assertTrue(detail.tvTag.getText().toString().contains("Fantasy"));
    }

    @Test
    public void downloadAllQueuesTheBook() throws Exception {
        BookDetailDialogFragment detail = detail(online("d1", "Long Book", 1));
        // ll_check opens the download dialog; its positive button queues the book.
        click(detail, R.id.ll_check);
        DownloadBookDialog download = shown(DownloadBookDialog.class);
        UserTaps.tap(download.btnPositive);
        // Once queued, the sheet starts the download service.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // By the time the service starts, the queued entry for d1 is stored with status 3.
        assertEquals(3, source("d1").getStatus());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the download service was not started", service);
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void pickedCoverIsSavedWithTheBook() throws Exception {
        // Storage read permission is granted first, so tapping the cover opens the media picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        BookDetailDialogFragment detail = detail(online("c1", "Cover Book", 1));
        // The cover shows once its image (here the drawn stand-in of a book without one) is loaded.
        waitFor(() -> detail.ivCover.getDrawable() != null);
        click(detail, R.id.iv_cover);
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertNotNull("the cover row opened no picker", picker);
        assertEquals(com.cyvivia.app.view.mediapicker.MediaPickerFragment.class.getCanonicalName(), picker.getStringExtra("fragment.name"));
        android.net.Uri cover = android.net.Uri.parse("content://media/external/images/media/7");
        // Returns the chosen image URI to the activity as the picker's result; done then saves it
        // as the book's cover.
        shadowOf(main).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(cover));
        click(detail, R.id.btn_done);
        assertEquals(cover.toString(), stored("c1", b -> cover.toString().equals(b.getCover())).getCover());
    }

    @Test
    public void shortcutAndCoverRefreshAndNoShareForGuests() throws Exception {
        // Pinned shortcuts are reported as supported, which the test expects to make the shortcut
        // row visible.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.content.pm.ShortcutManager.class))
                .setIsRequestPinShortcutSupported(true);
        BookDetailDialogFragment detail = detail(online("s1", "Shortcut Book", 1));
        assertEquals(View.VISIBLE, detail.llAddShortcut.getVisibility());
        click(detail, R.id.ll_add_shortcut);
        String added = main.getString(R.string.shortcut_added, "Shortcut Book");
        waitFor(() -> added.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(added, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click(detail, R.id.iv_refresh);
        // The refresh toast is checked right after the tap, without a wait.
        assertEquals(main.getString(R.string.refresh_cover), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Sharing to the community needs an account: a guest gets no share row.
        assertEquals(View.GONE, detail.llShare.getVisibility());
    }

    @Test
    public void downloadPastTheFreeQuotaShowsTheLimit() throws Exception {
        // Seeds the session prefs with 3 counted downloads and a reset time of now. Confirming a
        // download then shows the limit dialog, and nothing is queued.
        UserSession.getInstance().prefs.edit().putInt("user.downloaded", 3)
                .putLong("last.reset.time", System.currentTimeMillis()).apply();
        BookDetailDialogFragment detail = detail(online("q1", "Quota Book", 1));
        click(detail, R.id.ll_check);
        UserTaps.tap(shown(DownloadBookDialog.class).btnPositive);
        shown(DownloadLimitDialog2.class);
        assertEquals(null, source("q1"));
    }

    /**
     * Looks up the queued download for this id on a new thread and joins it; an interrupt becomes
     * an AssertionError. The quota test expects null when nothing was queued.
     */
    static DownloadItem source(String id) {
        DownloadItem[] found = new DownloadItem[1];
        Thread thread = new Thread(() -> found[0] = BookManager.getInstance().getSource(id));
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return found[0];
    }
}
