/*
 * Robolectric tests of the More screen reached from the home header. page starts MainActivity and
 * taps the avatar. It then builds the launched intent into a BlankActivity hosting MoreFragment
 * and moves that fragment's pager to the child page of the requested type. Books, notices and
 * download entries are written first, the latter two on a worker thread through run. The tests
 * then drive each page through row, which lays the list out at phone size, and started, which
 * waits for the next launched activity. They cover opening, marking and deleting new-chapter
 * notices; opening, cancelling and removing downloads; and following a book, then refreshing to
 * check for new chapters.
 */
package com.cyvivia.app.home;

import static com.cyvivia.app.start.SplashActivityTest.settled;
import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.download.DownloadService;
import com.cyvivia.app.reader.novel.NovelActivity;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.home.more.MoreFragment;
import com.cyvivia.app.ui.home.more.download.DownloadFragment;
import com.cyvivia.app.ui.home.more.follow.FollowAdapter;
import com.cyvivia.app.ui.home.more.follow.FollowFragment;
import com.cyvivia.app.ui.home.more.notification.NotificationFragment;
import com.cyvivia.app.view.base.BlankActivity;
import com.cyvivia.app.worker.CheckNewChapService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.disposables.CompositeDisposable;
import unnamed.BasePresenter;
import unnamed.BookEntity;
import unnamed.BookManager;
import unnamed.DiffableItem;
import unnamed.DownloadItem;
import unnamed.FollowItem;
import unnamed.NewChapterNotification;
import unnamed.NotificationRepository;

/** The More screen (the home header's avatar): new-chapter notices, the download queue, followed books. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreenTest extends WithStubServer {
    /**
     * Holds the BlankActivity built by the last page call; started reads the activities it
     * launched.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        // Clears the notification store's instance so notices from an earlier test do not carry
        // over.
        NotificationRepository.instance = null;
        HomeShelfTest.resetShelf();
    }

    /** Opens the home screen, taps the avatar and shows the More screen's page of the given type. */
    private <T extends Fragment> T page(Class<T> type) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserTaps.tap(main.findViewById(R.id.iv_left));
        Intent more = shadowOf(main).getNextStartedActivity();
        // The avatar launches a generic host activity whose fragment.name extra names
        // MoreFragment.
        assertEquals(MoreFragment.class.getCanonicalName(), more.getStringExtra("fragment.name"));
        // Robolectric records the launch but does not start the activity, so the intent is built
        // into a BlankActivity here.
        FragmentActivity activity = Robolectric.buildActivity(BlankActivity.class, more).setup().get();
        screen = activity;
        // The host activity's first fragment is MoreFragment; its child fragments are the pager's
        // pages.
        MoreFragment host = (MoreFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (Fragment page : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                // The page's index in the child fragment list is used as the pager position.
                // Idling the main looper then runs the tasks that the switch posted.
                host.pagerMore.setCurrentItem(host.getChildFragmentManager().getFragments().indexOf(page));
                shadowOf(Looper.getMainLooper()).idle();
                return type.cast(page);
            }
        }
        throw new AssertionError("the More screen has no " + type.getSimpleName());
    }

    /** The row's view, laid out in a phone-sized list. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        // Each poll measures the list and lays it out at 1080x1920 so the RecyclerView binds its
        // rows. Without a layout pass, findViewHolderForAdapterPosition stays null.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void run(Runnable work) throws InterruptedException {
        // The work runs on a new thread and is joined, so it happens off the main thread yet is
        // finished before the caller goes on.
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    private static BookEntity book(String id) throws InterruptedException {
        BookEntity book = DetailSheetTest.online(id, "Book " + id, 1);
        // This path is what the reader intent's book.path extra must carry when the book is
        // opened.
        book.setPath("/books/" + id);
        ShelfBooksTest.save(book);
        return book;
    }

    private static boolean read(NotificationFragment page, int position) {
        // Positions count header rows too; anything other than a NewChapterNotification counts as
        // not read.
        DiffableItem item = page.adapter.getItems().get(position);
        return item instanceof NewChapterNotification && ((NewChapterNotification) item).isRead();
    }

    @Test
    public void noticeOpensItsBookThenAllAreMarkedReadAndDeleted() throws Exception {
        book("n1");
        book("n2");
        // The last argument, 3 for n1 and 8 for n2, is the chapter index; the assertion on n1's
        // lastIndex below expects 3.
        run(() -> NotificationRepository.getInstance().addNotification("n1", "Chapter 4", "Book n1", null, 3));
        run(() -> NotificationRepository.getInstance().addNotification("n2", "Chapter 9", "Book n2", null, 8));
        NotificationFragment page = page(NotificationFragment.class);
        RecyclerView list = page.listNotification.getRecyclerView();
        // The "unread" header, then the notices, newest first.
        waitFor(() -> page.adapter.getItemCount() == 3);
        assertEquals(3, page.adapter.getItemCount());
        // Row 2 is n1, because n2 was added later and is listed first.
        UserTaps.tap(row(list, 2));
        Intent reader = started(screen);
        assertNotNull("the notice opened no reader", reader);
        assertEquals(NovelActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("/books/n1", reader.getStringExtra("book.path"));
        // The reader opens the book at its saved chapter: the notice's.
        assertEquals(3, ShelfBooksTest.load("n1").getLastIndex());
        // Opening it marked it read: unread header, n2, read header, n1.
        waitFor(() -> page.adapter.getItemCount() == 4 && read(page, 3));
        assertTrue(read(page, 3));
        // Row 0 is the unread header; its action marks all notices read, leaving the read header,
        // n2 and n1.
        UserTaps.tap(row(list, 0).findViewById(R.id.btn_action));
        waitFor(() -> page.adapter.getItemCount() == 3 && read(page, 1) && read(page, 2));
        assertTrue(read(page, 1) && read(page, 2));
        // With every notice read, row 0 is the read header, and its action deletes all of them.
        UserTaps.tap(row(list, 0).findViewById(R.id.btn_action));
        waitFor(() -> page.listNotification.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.listNotification.emptyView.getVisibility());
        // Checks the store as well as the view: the first list it emits must be empty.
        assertEquals(0, (int) NotificationRepository.getInstance().observeNotifications().blockingFirst().size());
    }

    private static void queue(String id, int status) throws InterruptedException {
        DownloadItem item = new DownloadItem();
        item.setBookId(id);
        item.setName("Book " + id);
        item.setStatus(status);
        item.setTime(System.currentTimeMillis());
        // Status 3 puts the entry under the downloading header and status 2 under the finished
        // header, as the test below shows.
        run(() -> BookManager.getInstance().updateSource(item));
    }

    @Test
    public void downloadQueueOpensABookCancelsARunningOneAndRemovesAFinishedOne() throws Exception {
        book("q1");
        book("f1");
        queue("q1", 3);
        queue("f1", 2);
        DownloadFragment page = page(DownloadFragment.class);
        RecyclerView list = page.listBook.getRecyclerView();
        // "Downloading" header, q1, "finished" header, f1.
        waitFor(() -> page.adapter.getItemCount() == 4);
        assertEquals(4, page.adapter.getItemCount());
        // Position 1 is q1, the only row under the downloading header.
        assertEquals("q1", ((DownloadItem) page.adapter.getItems().get(1)).getBookId());
        UserTaps.tap(row(list, 1));
        // Tapping the row opens the reader on the book's saved path.
        assertEquals("/books/q1", started(screen).getStringExtra("book.path"));
        // The row is looked up again after the tap, since the list may have been laid out anew.
        UserTaps.tap(row(list, 1).findViewById(R.id.iv_close));
        // Start-up asked the service to look at the queue; the close button asks it to cancel.
        Intent cancel;
        // Skips other started services until the cancel action turns up; a null result means no
        // cancel request was ever sent.
        do {
            cancel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (cancel != null && !"action.cancel.download".equals(cancel.getAction()));
        assertNotNull("nothing asked the download service to cancel", cancel);
        assertEquals(DownloadService.class.getName(), cancel.getComponent().getClassName());
        assertEquals("action.cancel.download", cancel.getAction());
        assertEquals("q1", cancel.getStringExtra("book.id"));
        // Row 3 is the finished f1; closing it must leave two rows.
        UserTaps.tap(row(list, 3).findViewById(R.id.iv_close));
        waitFor(() -> page.adapter.getItemCount() == 2);
        assertEquals(2, page.adapter.getItemCount());
    }

    private static boolean followed(FollowFragment page, int position) {
        DiffableItem item = page.adapter.getItems().get(position);
        return item instanceof FollowItem && ((FollowItem) item).isChecked();
    }

    @Test
    public void followSwitchAndPullToCheckForNewChapters() throws Exception {
        // w1 is saved with its follow flag set and w2 without it, so each label has one book under
        // it.
        BookEntity followed = DetailSheetTest.online("w1", "Followed", 1);
        followed.setFollowNewChap(true);
        ShelfBooksTest.save(followed);
        ShelfBooksTest.save(DetailSheetTest.online("w2", "Not Followed", 1));
        FollowFragment page = page(FollowFragment.class);
        RecyclerView list = page.listBook.getRecyclerView();
        // "Followed" label, w1, "not followed" label, w2.
        waitFor(() -> page.adapter.getItemCount() == 4);
        assertEquals(4, page.adapter.getItemCount());
        assertTrue(followed(page, 1) && !followed(page, 3));
        // Binding a row sets its switch from the book, and the switch reports that as a change:
        // w1's first bind writes its follow flag and reloads the list. A tap made while that reload
        // runs races with it: its list, read before the tap's write, may land last, and rebinding
        // w2's row from it writes the old flag back. Tap once the page's loads and writes are in.
        row(list, 3);
        // The presenter's disposables track its running loads and writes; settled is polled on
        // them.
        CompositeDisposable loads = ((BasePresenter<?>) page.presenter).disposables;
        waitFor(() -> settled(loads));
        assertTrue("the follow page kept loading", settled(loads));
        UserTaps.tap(((FollowAdapter.BookViewHolder) list.getChildViewHolder(row(list, 3))).rmSwitch);
        waitFor(() -> page.adapter.getItemCount() == 3);
        // After the tap both books sit under the followed label at positions 1 and 2, and the
        // not-followed label is gone.
        assertTrue(followed(page, 1) && followed(page, 2));
        assertTrue(ShelfBooksTest.load("w2").isFollowNewChap());

        // Starts the same refresh a pull would; the page must toast the checking message and start
        // CheckNewChapService.
        page.listBook.setRefresh(true);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(page.getString(R.string.being_check_update_chap), ShadowToast.getTextOfLatestToast());
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CheckNewChapService.class.getName(), check.getComponent().getClassName());
    }

    /** The next activity the screen started. */
    static Intent started(Activity from) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued, so the get below returns the same
        // intent the wait saw.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}
