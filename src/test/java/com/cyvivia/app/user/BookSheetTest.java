/*
 * Exercises the book detail sheet against the shared stub server. One test checks that the cover
 * image is fetched through the app's client, by finding its path among the stub's recorded
 * requests. The other installs the "Sample Novels" extension from the stub's repository index and
 * migrates a saved book from its old source to that extension's copy. It then checks the success
 * toast and that the stored book has moved to its new id.
 */
package com.cyvivia.app.user;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.home.detail.BookDetailDialogFragment;
import com.cyvivia.app.ui.migration.BookMigrationFragment;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.BookEntity;
import unnamed.ExtensionDownload;
import unnamed.ExtensionDownloader;
import unnamed.HashUtils;
import unnamed.PluginInfo;
import unnamed.PluginManager;

/** The detail sheet's cover comes through the app's HTTP client; migrating a book to an extension's copy. */
@RunWith(RobolectricTestRunner.class)
public class BookSheetTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        // Screens.reset() and the two steps after it run before every test, because the stub
        // server and the singletons outlive each test within the class.
        Screens.reset();
        // The request log belongs to the class-wide server, so it is cleared for the cover test to
        // see only its own fetches.
        stub.requests.clear();
        // The PluginManager singleton is nulled by reflection, so an extension saved by an earlier
        // test is not installed in the next.
        java.lang.reflect.Field field = PluginManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    private static BookDetailDialogFragment detail(MainActivity main, String bookId) throws Exception {
        BookDetailDialogFragment detail = BookDetailDialogFragment.newInstance(bookId);
        detail.show(main.getSupportFragmentManager(), "");
        // tvSource gets its text only once the sheet has loaded the book, so returning earlier
        // would hand back a sheet with no data.
        waitFor(() -> detail.tvSource != null && detail.tvSource.getText().length() > 0);
        return detail;
    }

    @Test
    public void coverIsFetchedThroughTheAppsClient() throws Exception {
        BookEntity book = Screens.book("c1", "Covered");
        // The cover URL is on a host the stub serves, so the request is recorded in stub.requests.
        book.setCover("https://novel.example/cover/1.png");
        Screens.save(book);
        BookDetailDialogFragment detail = detail(Screens.main(), "c1");
        // The wait ends only once a BitmapDrawable is set, that is once the downloaded image has
        // been decoded.
        waitFor(() -> detail.ivCover.getDrawable() instanceof BitmapDrawable);
        assertTrue(detail.ivCover.getDrawable() instanceof BitmapDrawable);
        // Entries are matched as host and path, without the scheme, as in this string.
        assertTrue(stub.requests.contains("novel.example/cover/1.png"));
    }

    @Test
    public void bookMigratesToTheChosenSource() throws Exception {
        ExtensionDownloader downloader = new ExtensionDownloader();
        // The index comes from the stub, and only its "Sample Novels" entry is saved, so that
        // extension is the only source the migration can search.
        ExtensionDownload repository = downloader.fetch("https://repo.example/extensions/index.json");
        for (PluginInfo plugin : repository.getPlugins()) {
            if (plugin.getName().equals("Sample Novels")) {
                PluginManager.getInstance().save(downloader.findById(plugin.getPackageId()));
            }
        }
        BookEntity book = Screens.book("m1", "Moonlit Harbor");
        book.setBookSource("Old Site");
        book.setPath("https://old.example/book/9");
        book.setLastChapter("Chapter 1");
        Screens.save(book);
        MainActivity main = Screens.main();

        BookDetailDialogFragment detail = detail(main, "m1");
        // The sheet's source text turns into a Spanned once its clickable link has been applied;
        // before that the cast on the next line would fail.
        waitFor(() -> detail.tvSource.getText() instanceof Spanned);
        Spanned source = (Spanned) detail.tvSource.getText();
        // The first ClickableSpan is clicked directly, which is what tapping the source name does,
        // and it opens the migration screen.
        source.getSpans(0, source.length(), ClickableSpan.class)[0].onClick(detail.tvSource);
        BookMigrationFragment migration = Screens.next(main, BookMigrationFragment.class);
        RecyclerView results = migration.searchBookView.getRecyclerView();
        waitFor(() -> results.findViewHolderForAdapterPosition(0) != null);
        // Result row 0 holds a nested list of books under the id book_list, and its first book is
        // the one the test picks.
        RecyclerView books = ((StateRecyclerView) results.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.book_list)).getRecyclerView();
        waitFor(() -> books.findViewHolderForAdapterPosition(0) != null);
        UserTaps.tap(books.findViewHolderForAdapterPosition(0).itemView);
        // Choosing a book fills in the destination name and only then shows the migrate button.
        assertEquals("Moonlit Harbor", migration.tvNameDest.getText().toString());
        assertEquals(View.VISIBLE, migration.btnMigrate.getVisibility());

        UserTaps.tap(migration.btnMigrate);
        String done = migration.getString(R.string.migrate_success);
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        assertNull(Screens.load("m1"));
        // Migration stores the book under HashUtils.hash of its new path, so the old id "m1" finds
        // nothing, while the new source's address finds the moved book.
        BookEntity moved = Screens.load(HashUtils.hash("https://novel.example/book/2"));
        assertNotNull("no book under the new source's address", moved);
        assertEquals("Sample Novels", moved.getBookSource());
    }
}
