/*
 * Robolectric tests that drive the book screens of an installed extension against the stub server
 * set up by WithStubServer. setUp clears the app singletons first, and every test except the
 * install-prompt one then installs the sample novel extension. Each test opens a fragment inside
 * BlankActivity through a FragmentNavigator intent, taps its views, and polls with waitFor until a
 * list, dialog, toast or started intent appears. Database checks go through read(), which runs the
 * query on a separate thread and blocks until it returns.
 */
package com.cyvivia.app.extensions;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvivia.app.R;
import com.cyvivia.app.extensions.models.Novel;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.extensions.ExtensionFragment;
import com.cyvivia.app.ui.search.SearchFragment;
import com.cyvivia.app.ui.tableofcontent.TableOfContentFragment;
import com.cyvivia.app.view.base.BlankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.BookEntity;
import unnamed.BookRepository;
import unnamed.ChapterItem;
import unnamed.DiffableItem;
import unnamed.DownloadLimitDialog2;
import unnamed.HashUtils;
import unnamed.RemoteConfig;
import unnamed.UserSession;
import unnamed.ExtensionInfo;
import unnamed.FragmentNavigator;

/**
 * Search inside an installed extension, a book's detail (add to the shelf, download within
 * the free quota, share, source page), its table of contents; the install prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionBooksTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        // Robolectric keeps statics across tests, so without this reset a book, quota count or
        // extension from an earlier test would leak into this one.
        ExtensionScreenTest.resetStatics();
    }

    /**
     * Builds the navigator's intent for the fragment type, runs BlankActivity through setup()
     * (create, start, resume) and returns the first fragment of that type. Throwing here makes the
     * test fail where the screen did not open, rather than later on a null.
     */
    private static <T extends Fragment> T open(Class<T> type, android.os.Bundle args) {
        Intent intent = FragmentNavigator.createIntent(RuntimeEnvironment.getApplication(), type, args);
        FragmentActivity activity = Robolectric.buildActivity(BlankActivity.class, intent).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("BlankActivity did not show " + type.getSimpleName());
    }

    /**
     * Matches the title exactly against the adapter's current items and returns null while results
     * are still loading or are filtered out, which is what lets waitFor poll it.
     */
    private static Novel book(SearchFragment search, String name) {
        for (DiffableItem item : search.bookAdapter.getItems()) {
            if (item instanceof Novel && ((Novel) item).getTitle().equals(name)) {
                return (Novel) item;
            }
        }
        return null;
    }

    @Test
    public void searchInsideAnExtensionListsTheSiteBooksAndOpensOne() throws Exception {
        ExtensionInfo novel = ExtensionScreenTest.installNovelExtension();
        // Opens the search already scoped to the extension's id with the query "moon".
        SearchFragment search = open(SearchFragment.class, SearchFragment.createArgumentsWithKey(novel.getId(), "moon"));
        // Results arrive asynchronously, so the test polls until the matching row is bound.
        waitFor(() -> book(search, "Moonlit Harbor") != null);
        Novel found = book(search, "Moonlit Harbor");
        assertNotNull("the search found no book", found);
        // "The Silver Road" does not contain "moon", so its absence shows the query really filters
        // the site's books.
        assertEquals(null, book(search, "The Silver Road"));

        Taps.tapRow(search.listBook.getRecyclerView(), search.bookAdapter.getItems().indexOf(found));
        Intent next = shadowOf(search.requireActivity()).getNextStartedActivity();
        assertNotNull("a click on the book opened nothing", next);
        // The detail opens as a new BlankActivity whose extras carry the fragment name, the plugin
        // id and the book URL, the same keys the next test builds by hand.
        assertEquals(DetailFragment.class.getCanonicalName(), next.getStringExtra("fragment.name"));
        assertEquals(novel.getId(), next.getStringExtra("plugin.id"));
        assertEquals(found.getUrl(), next.getStringExtra("url"));
    }

    @Test
    public void detailShowsTheBookOfTheExtension() throws Exception {
        ExtensionInfo novel = ExtensionScreenTest.installNovelExtension();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("url", "https://novel.example/book/2");
        args.putString("plugin.id", novel.getId());
        DetailFragment detail = open(DetailFragment.class, args);
        // The content view only becomes visible once the book has loaded from the extension.
        waitFor(() -> detail.mContentView.getVisibility() == View.VISIBLE);
        assertEquals("Moonlit Harbor", detail.tvName.getText().toString());
        assertEquals(View.VISIBLE, detail.llAdd.getVisibility());
    }

    @Test
    public void noExtensionInstalledPromptsToInstallOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull("no install prompt", prompt);
        assertEquals(main.getString(R.string.install_plugin),
                ((android.widget.TextView) prompt.findViewById(R.id.tv_dialog_title)).getText().toString());
        Taps.click(prompt.findViewById(R.id.btn_dialog_positive));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Other activities may start first, so intents are skipped until one names
        // ExtensionFragment; if none does, next ends up null and the assert below fails.
        while (next != null && !ExtensionFragment.class.getCanonicalName().equals(next.getStringExtra("fragment.name"))) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("the prompt did not open the extension screen", next);
        // The tab index travels in the "book.id" extra, and 1 is the "all" tab, as
        // openExtensionScreen(1) in ExtensionScreenTest shows.
        assertEquals(1, next.getIntExtra("book.id", 0));
    }

    @Test
    public void anInstalledExtensionSilencesThePrompt() throws Exception {
        ExtensionScreenTest.installNovelExtension();
        Robolectric.buildActivity(MainActivity.class).setup().get();
        // The prompt shows within a second when none is installed (the test above); give it two.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog whose title reads install_plugin counts, so any other dialog left
        // open does not fail the test.
        boolean prompt = dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_dialog_title) != null
                && ((android.widget.TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString()
                        .equals(RuntimeEnvironment.getApplication().getString(R.string.install_plugin));
        assertEquals("the install prompt showed with an extension installed", false, prompt);
    }

    /**
     * Installs the extension and opens its detail for the given URL through createArgs. It returns
     * only once the content is visible, so callers can tap the action views at once.
     */
    private static DetailFragment detail(String url) throws Exception {
        ExtensionInfo novel = ExtensionScreenTest.installNovelExtension();
        DetailFragment detail = open(DetailFragment.class, DetailFragment.createArgs(novel.getId(), url));
        waitFor(() -> detail.mContentView.getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Reads off the main thread, as the app does. */
    private static <T> T read(java.util.concurrent.Callable<T> query) throws Exception {
        // get() blocks the test thread until the query finishes and rethrows any failure wrapped
        // in an ExecutionException.
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(query);
        new Thread(task).start();
        return task.get();
    }

    @Test
    public void detailAddsTheBookToTheShelfAndFollowsIt() throws Exception {
        AppConfig.getInstance().setCheckUpdateBookTime(1);
        DetailFragment detail = detail("https://novel.example/book/1");
        Taps.click(detail.llAdd);
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue("no add dialog", add instanceof com.cyvivia.app.ui.dialog.AddBookDialog);
        // Ticking "follow" here is what makes isFollowNewChap true at the end.
        Taps.click(add.findViewById(R.id.cb_follow));
        Taps.click(add.findViewById(R.id.btn_dialog_positive));
        // The expected toast is the add_book_success format filled with the book's title.
        String added = detail.getString(R.string.add_book_success, "The Silver Road");
        waitFor(() -> added.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(added, ShadowToast.getTextOfLatestToast());
        // Books are stored under the hash of their URL, so the same hash retrieves the row the
        // dialog just saved.
        BookEntity book = read(() -> BookRepository.getInstance().getBook(HashUtils.hash("https://novel.example/book/1")));
        assertEquals("The Silver Road", book.getName());
        assertEquals(1, book.getBookLocation());
        assertEquals(5, book.getChapterCount());
        assertTrue(book.isFollowNewChap());
    }

    @Test
    public void detailQueuesADownloadWithinTheFreeQuota() throws Exception {
        DetailFragment detail = detail("https://novel.example/book/2");
        Taps.click(detail.llDownload);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.cyvivia.app.ui.dialog.DownloadBookDialog);
        Taps.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive));
        // peekNextStartedService waits without consuming the intent, so getNextStartedService
        // below still returns it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(com.cyvivia.app.reader.core.download.DownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals(detail.getString(R.string.add_download_success), ShadowToast.getTextOfLatestToast());
        // A queued download leaves a source row keyed by the URL's hash; the refusal test checks
        // that this row is absent.
        assertNotNull(read(() -> BookRepository.getInstance().getSource(HashUtils.hash("https://novel.example/book/2"))));
    }

    @Test
    public void detailRefusesADownloadPastTheFreeQuota() throws Exception {
        UserSession session = UserSession.getInstance();
        session.canDownload();
        // Counts as many downloads as the free quota allows, so the next one is past it; with a
        // quota of 3, three increments leave the fourth refused.
        for (long i = 0; i < RemoteConfig.getInstance().getFreeDownload(); i++) {
            session.incrementDownloaded();
        }
        DetailFragment detail = detail("https://novel.example/book/2");
        Taps.click(detail.llDownload);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownloadLimitDialog2);
        assertTrue("no download-limit dialog", ShadowDialog.getLatestDialog() instanceof DownloadLimitDialog2);
        assertEquals(null, read(() -> BookRepository.getInstance().getSource(HashUtils.hash("https://novel.example/book/2"))));
    }

    @Test
    public void detailSharesTheBookAndShowsItsSourcePage() throws Exception {
        DetailFragment detail = detail("https://novel.example/book/2");
        Taps.click(detail.ivShare);
        // Sharing starts a chooser that wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(detail.requireActivity()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://novel.example/book/2", share.getStringExtra(Intent.EXTRA_TEXT));

        Taps.click(detail.ivSource);
        // Runs the pending fragment transaction so the web view is in the manager before it is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = false;
        // The OR accumulates across all fragments, so any FastWebView whose url argument is the
        // book's URL satisfies the check.
        for (Fragment f : detail.getParentFragmentManager().getFragments()) {
            shown |= f instanceof com.cyvivia.app.ui.webview.FastWebView
                    && "https://novel.example/book/2".equals(f.requireArguments().getString("url"));
        }
        assertTrue("the source page is not shown", shown);
    }

    @Test
    public void tableOfContentsSearchesSortsAndOpensAChapter() throws Exception {
        DetailFragment detail = detail("https://novel.example/book/2");
        // On the shelf and followed, as the add dialog's "follow" leaves it: opening a chapter keeps it followed.
        BookRepository.getInstance().loadBookFromSource("https://novel.example/book/2", true).blockingAwait();
        // Taps the read button and returns the table-of-contents fragment that the tap opens.
        TableOfContentFragment toc = Taps.tap(detail.llRead, TableOfContentFragment.class);
        waitFor(() -> toc.adapter.getItemCount() == 5);
        assertEquals("Chapter 1", ((ChapterItem) toc.adapter.getItemAt(0)).getName());

        // "3" matches only "Chapter 3" among the five chapters, so exactly one row must remain.
        Taps.type(toc.searchView, "3");
        waitFor(() -> toc.adapter.getItemCount() == 1);
        assertEquals("Chapter 3", ((ChapterItem) toc.adapter.getItemAt(0)).getName());
        // Clearing the query must restore all five chapters.
        Taps.type(toc.searchView, "");
        waitFor(() -> toc.adapter.getItemCount() == 5);

        // Newest first is shown by reversing the layout, not by reordering the adapter, so the
        // adapter's item 0 stays "Chapter 1".
        toc.setSortNewestFirst(true);
        assertEquals(toc.getString(R.string.newest), toc.tvSort.getText().toString());
        assertTrue(((androidx.recyclerview.widget.LinearLayoutManager) toc.listChapter.getLayoutManager()).getReverseLayout());
        Taps.tapRow(toc.listChapter.getRecyclerView(), 1);
        waitFor(() -> shadowOf(toc.requireActivity()).peekNextStartedActivity() != null);
        Intent reader = shadowOf(toc.requireActivity()).getNextStartedActivity();
        assertEquals(com.cyvivia.app.reader.novel.NovelActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("https://novel.example/book/2", reader.getStringExtra("book.path"));
        BookEntity book = read(() -> BookRepository.getInstance().getBook(HashUtils.hash("https://novel.example/book/2")));
        // The book's last index equals the tapped row position 1, which shows that opening the
        // chapter records the reading position.
        assertEquals(1, book.getLastIndex());
        assertTrue("opening a chapter unfollowed the book", book.isFollowNewChap());
    }

    /** A word typed after a space still filters the contents: " 3" lists Chapter 3 alone. */
    @Test
    public void tableOfContentsSearchWithALeadingSpaceFiltersTheChapters() throws Exception {
        DetailFragment detail = detail("https://novel.example/book/2");
        TableOfContentFragment toc = Taps.tap(detail.llRead, TableOfContentFragment.class);
        waitFor(() -> toc.adapter.getItemCount() == 5);
        // Typed with a leading space, the query must still match "Chapter 3" alone.
        Taps.type(toc.searchView, " 3");
        waitFor(() -> toc.adapter.getItemCount() == 1);
        assertEquals(1, toc.adapter.getItemCount());
        assertEquals("Chapter 3", ((ChapterItem) toc.adapter.getItemAt(0)).getName());
    }
}
