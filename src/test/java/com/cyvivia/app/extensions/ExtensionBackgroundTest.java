/*
 * Robolectric tests of the app's background work: the extension-update worker, the developer's
 * extension test server and the new-chapter check. WorkManager is set up with its test driver and
 * a synchronous executor, so fire() runs the work the home screen has scheduled and returns once
 * it is done. Tests then read the posted notifications by title. The new-chapter check goes
 * through a service that the worker starts, which runCheck finds and runs until it stops itself.
 * The test-server test posts base64-encoded JSON to the service on loopback, as a developer's PC
 * would.
 */
package com.cyvivia.app.extensions;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.cyvivia.app.R;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.test.ExtensionTestService;
import com.cyvivia.app.ui.user.UserFragment;
import com.cyvivia.app.worker.CheckNewChapService;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import unnamed.AppConfig;
import unnamed.BookEntity;
import unnamed.BookRepository;
import unnamed.ExtensionDownloader;
import unnamed.ExtensionInfo;
import unnamed.HashUtils;
import unnamed.NewChapterScheduler;
import unnamed.PluginManager;

/**
 * The extension-update worker, the developer's extension test server, the new-chapter
 * check. Workers run under WorkManager's test driver, where the app schedules them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionBackgroundTest extends WithStubServer {
    /**
     * The Robolectric application; the WorkManager, the notification and service shadows and the
     * string resources all come from it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        ExtensionScreenTest.resetStatics();
        app = RuntimeEnvironment.getApplication();
        // With a SynchronousExecutor, work runs on the calling thread, so its effects are visible
        // as soon as the test driver's call returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @After
    public void tearDown() {
        // Drops the WorkManager instance that setUp installed, so the next test's setUp can
        // install a new one.
        WorkManagerImpl.setDelegate(null);
    }

    /** Lets the test driver run the unique work as if its constraints and interval were met. */
    private void fire(String uniqueWork) throws Exception {
        // For every work item under the unique name, marks its constraints as met, and for
        // periodic work also its interval. If nothing was enqueued under that name, the loop does
        // nothing and no work runs.
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueWork).get()) {
            driver.setAllConstraintsMet(info.getId());
            // Periodicity info is null for one-time work, which needs no period delay.
            if (info.getPeriodicityInfo() != null) {
                driver.setPeriodDelayMet(info.getId());
            }
        }
    }

    private Notification notification(String title) {
        // Searches all notifications in the shadow manager and returns the first whose title
        // matches, or null; String.valueOf turns a missing title into "null" so the comparison
        // never throws.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        return null;
    }

    /** From the home screen, fires the new-chapter work and runs the check service it starts until it stops. */
    private void runNewChapterCheck() throws Exception {
        // Opening the home screen is what schedules the work that is fired next.
        Taps.main();
        fire(NewChapterScheduler.WORK_NAME);
        // Other services may have been started first, so the queue is drained until the check
        // service's start intent comes up, or until it runs out and returns null.
        Intent check = shadowOf(app).getNextStartedService();
        while (check != null && !check.getComponent().getClassName().equals(CheckNewChapService.class.getName())) {
            check = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the worker started no check", check);
        // The service is built from the worker's own intent and given start id 1.
        ServiceController<CheckNewChapService> service = Robolectric.buildService(CheckNewChapService.class, check).create().startCommand(0, 1);
        // The check is over when the service stops itself.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** An installed novel extension one version behind the added repository. */
    private static ExtensionInfo outdatedNovelExtension() throws Exception {
        // Setting version 0 and saving makes the installed copy older than version 1, which the
        // added repository lists; blockingAwait ensures that listing is loaded before the worker
        // runs.
        ExtensionInfo old = ExtensionScreenTest.installNovelExtension();
        old.setVersion(0);
        PluginManager.getInstance().save(old);
        PluginManager.getInstance().addRepository(ExtensionScreenTest.repository()).blockingAwait();
        return old;
    }

    @Test
    public void updateCheckUpdatesExtensionsWhenAutoUpdateIsOn() throws Exception {
        ExtensionInfo old = outdatedNovelExtension();
        // Auto-update is on by default, so the worker installs the newer version itself and the
        // message reports it as updated.
        assertTrue(AppConfig.getInstance().isAutoUpdateExtension());
        Taps.main();
        fire("work_check_new_plugin");
        assertEquals(1, PluginManager.getInstance().findExtension(old.getId()).getVersion());
        Notification n = notification(app.getString(R.string.plugin_update));
        assertNotNull("no update notification", n);
        assertEquals(app.getString(R.string.new_extension_updated_notification_messages_1, "Sample Novels"), text(n));
    }

    @Test
    public void updateCheckOnlyNotifiesWhenAutoUpdateIsOff() throws Exception {
        ExtensionInfo old = outdatedNovelExtension();
        AppConfig.getInstance().setAutoUpdateExtension(false);
        Taps.main();
        fire("work_check_new_plugin");
        // With auto-update off, the installed version stays 0 and the notification only reports
        // that an update exists.
        assertEquals(0, PluginManager.getInstance().findExtension(old.getId()).getVersion());
        Notification n = notification(app.getString(R.string.plugin_update));
        assertNotNull("no update notification", n);
        assertEquals(app.getString(R.string.new_extension_has_update_notification_messages_1, "Sample Novels"), text(n));
    }

    /** Posts a base64 body to the device's test server on loopback, as the developer's PC does. */
    private static JSONObject post(String path, String json) throws Exception {
        // The server thread may start after the service does, so connection failures are retried
        // every 50 ms for up to ten seconds; after that the last IOException is thrown.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8080" + path).openConnection();
                connection.setDoOutput(true);
                // The server reads the request body as base64 of the UTF-8 JSON, and it answers
                // with plain JSON.
                connection.getOutputStream().write(Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8)));
                return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                // the server thread may not listen yet
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    @Test
    public void testServerRunsAndInstallsScriptsSentFromAPc() throws Exception {
        // Developer mode makes the develop-mode row on the user tab usable, and tapping it starts
        // ExtensionTestService.
        AppConfig.getInstance().setDeveloperMode(true);
        UserFragment user = Taps.tap(Taps.main().findViewById(R.id.tab_user), UserFragment.class);
        Taps.click(user.requireView().findViewById(R.id.ll_develop_mode));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ExtensionTestService.class.getName(), start.getComponent().getClassName());
        ServiceController<ExtensionTestService> service =
                Robolectric.buildService(ExtensionTestService.class, start).create().startCommand(0, 1);
        try {
            // The device fetches lib.js back from the PC's folder "novel", then the script reads the site.
            String script = "load('lib.js');\n"
                    + "function execute(key) {\n"
                    + "    Debug.log('searching ' + key);\n"
                    + "    return Response.success(readBooks(Http.get(BASE + '/search').params({q: key}).html()));\n"
                    + "}";
            // The request carries the script, the PC's address and folder from which load fetches
            // lib.js, and the inputs passed to execute.
            JSONObject result = post("/test", new JSONObject().put("language", "javascript").put("script", script)
                    .put("ip", "http://pc.example").put("root", "novel").put("input", new JSONArray().put("moon")).toString());
            // status 0 means the script ran; data holds the script's own response as a JSON
            // string, which is parsed again, and logs collects each Debug.log call followed by a
            // newline.
            assertEquals(result.toString(), 0, result.getInt("status"));
            JSONObject response = new JSONObject(result.getString("data"));
            assertEquals(0, response.getInt("code"));
            assertEquals("Moonlit Harbor", response.getJSONArray("data").getJSONObject(0).getString("name"));
            assertEquals("searching moon\n", result.getString("logs"));

            ExtensionInfo built = new ExtensionDownloader().fetchExtensionInfo("https://repo.example/extensions/chinese.zip");
            // The install body is the extension info serialized by Gson; once the server reports
            // code 0, PluginManager can find the extension by its id.
            assertEquals(0, post("/install", new Gson().toJson(built)).getInt("code"));
            ExtensionInfo installed = PluginManager.getInstance().findExtension(built.getId());
            assertNotNull("the PC's extension was not installed", installed);
            assertEquals("Sample Chinese Novels", installed.getName());
        } finally {
            // Destroying the service in finally stops the test server even when an assertion
            // fails.
            service.destroy();
        }
    }

    @Test
    public void newChapterOfAFollowedBookIsNotified() throws Exception {
        AppConfig.getInstance().setCheckUpdateBookTime(1);
        ExtensionScreenTest.installNovelExtension();
        // Added to the shelf with "follow" on, as the detail's add button does, four hours ago:
        // the check skips books checked within three hours.
        String id = HashUtils.hash("https://novel.example/book/1");
        // Loading with true adds the book to the shelf with follow on, as the note above says.
        BookRepository.getInstance().loadBookFromSource("https://novel.example/book/1", true).blockingAwait();
        // The DAO write runs on a separate thread that is joined, so it completes before the
        // check: 4 × 3,600,000 ms is four hours ago, past the three-hour skip.
        Thread past = new Thread(() -> BookRepository.getInstance().bookDao.updateLastUpdate(id, System.currentTimeMillis() - 4 * 3600_000L));
        past.start();
        past.join();
        // The stub site now has a sixth chapter for book 1, which the check must find.
        stub.extensions().addChapter("novel.example", "1", "Chapter 6", "The road went on.");

        runNewChapterCheck();

        Notification n = notification("The Silver Road");
        assertNotNull("the new chapter was not notified", n);
        // The message is formatted with a count of one new chapter.
        assertEquals(app.getString(R.string.new_chap_update_noti, 1), text(n));
        BookEntity[] book = new BookEntity[1];
        // The book is read back on a separate thread, like the write, and the array lets the
        // lambda hand the result out.
        Thread read = new Thread(() -> book[0] = BookRepository.getInstance().getBook(id));
        read.start();
        read.join();
        // Five chapters plus the added one: the check also saved the new chapter to the book.
        assertEquals(6, book[0].getChapterCount());
    }

    /** Two followed books get new chapters in one check: each notification still opens its own book. */
    @Test
    public void eachNewChapterNotificationOpensItsBook() throws Exception {
        AppConfig.getInstance().setCheckUpdateBookTime(1);
        ExtensionScreenTest.installNovelExtension();
        // Sized 4 so that the book numbers 1 and 3 can be used directly as indexes; slots 0 and 2
        // stay empty.
        String[] ids = new String[4];
        // books 1 and 3 are still running, so the check looks at them
        for (int book = 1; book <= 3; book += 2) {
            String url = "https://novel.example/book/" + book;
            String id = ids[book] = HashUtils.hash(url);
            BookRepository.getInstance().loadBookFromSource(url, true).blockingAwait();
            Thread past = new Thread(() -> BookRepository.getInstance().bookDao.updateLastUpdate(id, System.currentTimeMillis() - 4 * 3600_000L));
            past.start();
            past.join();
            // Every followed book gets its own new chapter, so the check posts one notification
            // per book.
            stub.extensions().addChapter("novel.example", String.valueOf(book), "New chapter", "More of the story.");
        }

        runNewChapterCheck();

        // Titles are indexed by book number, like ids.
        String[] titles = {null, "The Silver Road", null, "A Song of Stones"};
        for (int book = 1; book <= 3; book += 2) {
            Notification n = notification(titles[book]);
            assertNotNull("no notification for " + titles[book], n);
            // Drains activities started earlier, so the next started activity is the one this
            // notification opens.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // screens started before the tap
            }
            // Sends the notification's PendingIntent, as a tap would.
            n.contentIntent.send();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertNotNull("the notification of " + titles[book] + " opened nothing", opened);
            // The opened screen must carry this book's id, so neither notification opens the
            // other's book.
            assertEquals(ids[book], opened.getStringExtra("book.id"));
        }
    }
}
