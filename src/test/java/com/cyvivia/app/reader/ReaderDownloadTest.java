/*
 * Queues the stub online book for offline reading from the reader's contents drawer, then checks
 * what the reader and DownloadService do with it. Robolectric records the service start without
 * running it. Each test that needs the download therefore builds DownloadService from the recorded
 * intent, delivers commands itself and destroys it at the end. The queue row and the chapter
 * storage are both looked up by the hash of URL. Statuses are compared as the plain numbers the
 * stored DownloadItem holds.
 */
package com.cyvivia.app.reader;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.dialogs.DownloadBookDialog;
import com.cyvivia.app.reader.core.dialogs.DownloadLimitDialog;
import com.cyvivia.app.reader.core.download.DownloadService;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.reader.core.views.drawer.toc.TableOfContentFragment;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BookManager;
import unnamed.DownloadItem;
import unnamed.HashUtils;
import unnamed.ChapterRecord;
import unnamed.NovelStorage;

/** Downloading an online book for offline reading from the reader, the daily quota, the queue and cancel. */
@RunWith(RobolectricTestRunner.class)
public class ReaderDownloadTest extends WithStubServer {
    /**
     * The same address that addOnlineBook adds in each test; its hash keys the download row and
     * the book's chapter storage read below.
     */
    static final String URL = "https://novel.example/book/2";

    @Before
    public void setUp() throws Exception {
        ReaderBooks.reset();
    }

    /**
     * Reads the book's download row through onIo. The quota test expects null here when nothing
     * was queued.
     */
    static DownloadItem queued() throws Exception {
        return ReaderMarksTest.onIo(() -> BookManager.getInstance().getSource(HashUtils.hash(URL)));
    }

    /** Opens the book's contents and taps its download row. */
    static void downloadFromContents(ReadActivity reader) throws InterruptedException {
        ReaderMarksTest.menu(reader);
        UserTaps.tap(reader.findViewById(R.id.iv_menu_toc));
        ReaderBooks.idle();
        ReaderMarksTest.drawerOpen(reader, GravityCompat.START);
        TableOfContentFragment toc = ReaderMarksTest.drawerPage(reader, TableOfContentFragment.class);
        // The row must be visible before it is tapped.
        assertEquals(View.VISIBLE, toc.llDownload.getVisibility());
        UserTaps.tap(toc.llDownload);
        ReaderBooks.idle();
        // The book's download check answers with the download dialog or the limit dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownloadBookDialog
                || ShadowDialog.getLatestDialog() instanceof DownloadLimitDialog);
    }

    /** Every chapter of the book's storage holds its text. */
    static boolean allDownloaded() throws Exception {
        for (ChapterRecord chapter : ReaderMarksTest.onIo(() -> NovelStorage.getInstance(HashUtils.hash(URL)).getChapters())) {
            if (!chapter.getChecked()) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void contentsDownloadRowQueuesTheBookAndTheServiceFetchesIt() throws Exception {
        ReaderBooks.addOnlineBook(URL);
        ReadActivity reader = ReaderBooks.openFromShelf("Moonlit Harbor");
        downloadFromContents(reader);
        DownloadBookDialog dialog = (DownloadBookDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        UserTaps.tap(dialog.findViewById(R.id.btn_positive));
        ReaderBooks.idle();
        // The reader starts the download service once the book is queued.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // Once the book is queued, and before the service runs, the row holds status 3.
        assertEquals(3, queued().getStatus());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the download service was not started", start);
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // Creates the service with the recorded intent and delivers that intent as start id 1 with
        // no flags.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        // The download runs until the row reaches status 2. The chapter count on the row and each
        // stored chapter's flag are then checked separately.
        waitFor(() -> ReaderMarksTest.onIoQuiet(() -> queued().getStatus()) == 2);
        assertEquals(5, queued().getDownloaded());
        assertTrue("chapters left to download", allDownloaded());
        service.destroy();
    }

    /** Queued while another book downloads: the reader says the book was added. */
    @Test
    public void bookQueuedBehindARunningDownloadIsConfirmed() throws Exception {
        ReaderBooks.addOnlineBook(URL);
        // A row for another book with status 1 is stored before the reader opens, so this book
        // joins a queue that is not empty. The reader answers with the add_download_success toast.
        DownloadItem running = new DownloadItem();
        running.setBookId("another-book");
        running.setStatus(1);
        // onIo takes a lambda that returns a value, hence the null after updateSource.
        ReaderMarksTest.onIo(() -> {
            BookManager.getInstance().updateSource(running);
            return null;
        });
        ReadActivity reader = ReaderBooks.openFromShelf("Moonlit Harbor");
        downloadFromContents(reader);
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        ReaderBooks.idle();
        String added = reader.getString(R.string.add_download_success);
        waitFor(() -> added.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(added, ShadowToast.getTextOfLatestToast());
        // The book is left at the same status 3 as in the first test; no service is run here.
        assertEquals(3, queued().getStatus());
    }

    @Test
    public void dailyQuotaShowsTheLimitDialog() throws Exception {
        ReaderBooks.addOnlineBook(URL);
        // Today's free downloads are used up (the config's default is 3).
        for (int i = 0; i < 4; i++) {
            // Four rounds raise the day's count one past the default of 3, so the next download
            // check is refused.
            unnamed.UserSession.getInstance().canDownload();
            unnamed.UserSession.getInstance().incrementDownloaded();
        }
        ReadActivity reader = ReaderBooks.openFromShelf("Moonlit Harbor");
        downloadFromContents(reader);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadLimitDialog);
        // The refused book is never queued: no download row exists under its hash.
        assertEquals(null, queued());
        // The dialog says why.
        assertTrue(((DownloadLimitDialog) ShadowDialog.getLatestDialog()).tvContent.getText().length() > 0);
    }

    @Test
    public void cancelStopsTheQueuedDownload() throws Exception {
        ReaderBooks.addOnlineBook(URL);
        // The slowest pace of the settings: two seconds between chapters.
        unnamed.AppConfig.getInstance().setDelayConnect(3);
        ReadActivity reader = ReaderBooks.openFromShelf("Moonlit Harbor");
        downloadFromContents(reader);
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        ReaderBooks.idle();
        // The reader starts the download service once the book is queued.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // Only create() runs here, with no start command, before the wait below.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        // The service takes the queued book (off the main thread); the download list's cancel then stops it.
        waitFor(() -> service.get().downloadTask != null);
        // startCancel records another service start. That intent is taken next and delivered to
        // the same service as start id 2.
        DownloadService.startCancel(RuntimeEnvironment.getApplication(), HashUtils.hash(URL));
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        // The row ends at status 6, and the slow pace set above leaves some chapters without text
        // when it does.
        waitFor(() -> ReaderMarksTest.onIoQuiet(() -> queued().getStatus()) == 6);
        assertEquals(6, queued().getStatus());
        assertTrue(!allDownloaded());
        service.destroy();
    }
}
