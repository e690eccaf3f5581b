/*
 * Starts MainActivity with different intents and configs and checks what its presenter does at
 * start. It opens readers for deep links and notification extras, and routes shared URLs to a
 * matching extension. It offers and installs app updates, downloads fonts and the ad-block list
 * named by the config, and resumes the last book while clearing old records. setUp resets shared
 * singletons, loads the remote config and recreates the storage folders before each start. Started
 * activities are read from MainActivity's shadow queue through the started helpers, while files
 * and repository rows are read back directly.
 */
package com.cyvivia.app.home;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.cyvivia.app.R;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.extensions.ExtensionScreenTest;
import com.cyvivia.app.reader.novel.NovelActivity;
import com.cyvivia.app.reader.txt.TxtActivity;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.dialog.UpdateDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.AppConfig;
import unnamed.BookEntity;
import unnamed.BookManager;
import unnamed.ExtensionRepository;
import unnamed.FileUtils;
import unnamed.NotificationRecord;
import unnamed.NotificationRepository;
import unnamed.PluginManager;
import unnamed.ReadClock;
import unnamed.RemoteConfig;
import unnamed.StorageHelper;

/** What MainActivity's presenter does with the intent, the config and the stores at start. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        ExtensionScreenTest.resetStatics();
        BookManager.instance = null;
        NotificationRepository.instance = null;
        ReadClock.instance = null;
        // Loads the remote config before each test; tests that need other values override it with
        // applyConfig before starting the activity.
        RemoteConfig.getInstance().fetchConfig().blockingAwait();
        // What the splash prepares before it opens MainActivity (in this test's app folder).
        StorageHelper.rootPath = null;
        StorageHelper.initDirectories();
    }

    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The first activity of the given class that the screen started. */
    private static Intent started(MainActivity main, Class<?> activity) throws InterruptedException {
        // Matches on the component's class name; an intent without a component, such as the
        // install intent, never matches here.
        return started(main, next -> next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName()));
    }

    private static Intent started(MainActivity main, java.util.function.Predicate<Intent> wanted) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Each poll drains the shadow's queue of started activities, so intents that do not
            // match are consumed and dropped. found[0] stays null if no matching intent is seen.
            while ((next = shadowOf(main).getNextStartedActivity()) != null) {
                if (wanted.test(next)) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static Intent link(String query) {
        // The query is appended as-is, so callers encode any value that holds reserved characters.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("cyvivia://app?" + query));
    }

    @Test
    public void deepLinkOpensTheBook() throws Exception {
        BookEntity book = ShelfBooksTest.book("b1", "Linked Book", 1);
        book.setPath("/books/b1");
        ShelfBooksTest.save(book);
        Intent intent = link("act=open-book&bookId=b1");
        // Asks the package manager which activity the manifest routes the VIEW link to, and that
        // must be MainActivity.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        // A type-1 book opens in NovelActivity, which receives the book's stored path.
        Intent reader = started(start(intent), NovelActivity.class);
        assertNotNull("the link opened no reader", reader);
        assertEquals("/books/b1", reader.getStringExtra("book.path"));
    }

    @Test
    public void deepLinkAddsTheRepository() throws Exception {
        // Another than the config's repository, which the app lists already.
        String url = "https://mirror.example/extensions/index.json";
        // Uri.encode keeps the URL's ':', '/' and '?' inside the url parameter instead of
        // splitting the outer query.
        start(link("act=add-repo&url=" + Uri.encode(url)));
        waitFor(() -> hasRepository(url));
        assertTrue(hasRepository(url));
        String added = RuntimeEnvironment.getApplication().getString(R.string.repository_added);
        waitFor(() -> added.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(added, ShadowToast.getTextOfLatestToast());
    }

    private static boolean hasRepository(String url) {
        // Linear scan comparing each repository's URL for exact equality.
        for (ExtensionRepository repository : PluginManager.getInstance().getRepositories()) {
            if (url.equals(repository.getUrl())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sharedLinkOpensItsDetailInTheMatchingExtension() throws Exception {
        // The installed extension's id must come back as "plugin.id", so the shared URL is matched
        // to it.
        String extension = ExtensionScreenTest.installNovelExtension().getId();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://novel.example/book/2");
        // The detail opens as a DetailFragment hosted in BlankActivity, with the extension id and
        // the shared URL passed as extras.
        Intent detail = started(start(share), com.cyvivia.app.view.base.BlankActivity.class);
        assertNotNull(detail);
        assertEquals(DetailFragment.class.getCanonicalName(), detail.getStringExtra("fragment.name"));
        assertEquals(extension, detail.getStringExtra("plugin.id"));
        assertEquals("https://novel.example/book/2", detail.getStringExtra("url"));
    }

    @Test
    public void sharedLinkOfNoExtensionIsRefused() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://elsewhere.example/book/2");
        start(share);
        String refused = RuntimeEnvironment.getApplication().getString(R.string.url_not_support);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationOpensTheBook() throws Exception {
        BookEntity book = ShelfBooksTest.book("t1", "Local Text", 1);
        // A type-4 book opens in TxtActivity, while type 1 opens in NovelActivity.
        book.setBookType(4);
        book.setPath("/data/t1.txt");
        ShelfBooksTest.save(book);
        // An explicit MainActivity intent carrying only "book.id", with no link and no action.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("book.id", "t1");
        Intent reader = started(start(intent), TxtActivity.class);
        assertNotNull("the notification opened no reader", reader);
        assertEquals("/data/t1.txt", reader.getStringExtra("book.path"));
    }

    private static UpdateDialog updateDialog() {
        // Scans every dialog shown so far and returns the first UpdateDialog, or null if none has
        // been shown yet.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog) {
                return (UpdateDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void newerVersionOffersTheUpdateThenInstallsTheDownload() throws Exception {
        // Only version and changelog are overridden, so the APK URL still comes from the fetched
        // config. The dialog shows the version prefixed with "v".
        RemoteConfig.getInstance().applyConfig(new JSONObject("{\"app_version\":\"1.2.0\",\"app_changelog\":\"Fixes\"}"));
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitFor(() -> updateDialog() != null);
        UpdateDialog update = updateDialog();
        assertNotNull("no update offered", update);
        assertEquals("v1.2.0", update.tvVersion.getText().toString());
        UserTaps.tap(update.tvOk);
        // The install is an ACTION_VIEW intent with no component, so it is matched by action
        // instead of by class.
        Intent install = started(main, next -> Intent.ACTION_VIEW.equals(next.getAction()));
        assertNotNull("the download was not installed", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded APK is saved as /vBooks.apk under the app folder and must not be empty.
        assertTrue(FileUtils.getFile("/vBooks.apk").length() > 0);
    }

    @Test
    public void updateDownloadThatFindsNoFileOffersToDownloadAgain() throws Exception {
        // An APK URL that is not found makes the download fail; the OK button's text then changes
        // to the re-download string instead of starting an install.
        RemoteConfig.getInstance().applyConfig(new JSONObject("{\"app_version\":\"1.2.0\","
                + "\"app_update_apk\":\"https://files.example/app/missing.apk\"}"));
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitFor(() -> updateDialog() != null);
        UpdateDialog update = updateDialog();
        UserTaps.tap(update.tvOk);
        String again = update.getContext().getString(R.string.re_download);
        waitFor(() -> again.equals(update.tvOk.getText().toString()));
        assertEquals(again, update.tvOk.getText().toString());
    }

    @Test
    public void fontsAndAdblockListComeFromTheConfig() throws Exception {
        File literata = FileUtils.getFile("/font/Literata.ttf");
        File merriweather = FileUtils.getFile("/font/Merriweather.ttf");
        File adblock = FileUtils.getFile("/adblock.txt");
        // Files of an earlier test's start would pass for this one's.
        literata.delete();
        merriweather.delete();
        adblock.delete();
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Literata must be larger than 1 KiB, so an empty or truncated file does not count.
        // Merriweather only has to exist, and the ad-block list only has to be non-empty.
        waitFor(() -> literata.length() > 1024 && merriweather.exists() && adblock.length() > 0);
        assertTrue("the suggested font was not downloaded", literata.length() > 1024);
        assertTrue(merriweather.exists());
        assertTrue("the ad-block list was not downloaded", adblock.length() > 0);
    }

    @Test
    public void resumesTheLastBookAndCleansOldOnes() throws Exception {
        BookEntity last = ShelfBooksTest.book("r1", "Last Read", 1);
        last.setPath("/books/r1");
        ShelfBooksTest.save(last);
        BookEntity old = ShelfBooksTest.book("o1", "Old Read", 2);
        // The old book's timestamp is 40 days back: 40 × 24 × 3600 × 1000 = 3,456,000,000 ms. This
        // makes o1 an old record while r1 stays current.
        old.setTimestamp(System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
        ShelfBooksTest.save(old);
        NotificationRecord oldNotice = new NotificationRecord();
        oldNotice.setId(1);
        oldNotice.setBookId("r1");
        // The notice is 20 days old (1,728,000,000 ms) and points at r1; after start the unread
        // count must be 0.
        oldNotice.setTimestamp(System.currentTimeMillis() - 20L * 24 * 3600 * 1000);
        // Inserted off the main thread and joined, the same way save writes books.
        Thread insert = new Thread(() -> NotificationRepository.getInstance().unreadDao.insert(oldNotice));
        insert.start();
        insert.join();
        AppConfig.getInstance().setAutoOpenLastBook(true);
        // ReadClock is given r1 and then an empty id before start; with auto-open on, the test
        // expects r1 to be the book that opens.
        ReadClock.getInstance().setBookId("r1");
        ReadClock.getInstance().setBookId("");
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Intent reader = started(main, NovelActivity.class);
        assertNotNull("the last book did not open", reader);
        assertEquals("/books/r1", reader.getStringExtra("book.path"));
        waitFor(() -> {
            try {
                // On interrupt this wait keeps polling, unlike the folder test's wait, which
                // stops.
                return ShelfBooksTest.load("o1") == null;
            } catch (InterruptedException e) {
                return false;
            }
        });
        assertNull(ShelfBooksTest.load("o1"));
        assertNotNull(ShelfBooksTest.load("r1"));
        // blockingFirst takes the count's first emitted value, which must already be 0.
        assertEquals(0, (int) NotificationRepository.getInstance().observeUnreadCount().blockingFirst());
    }
}
