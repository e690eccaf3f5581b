package com.cyvivia.app.user;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvivia.app.R;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.user.UserFragment;
import com.cyvivia.app.view.base.BlankActivity;

import org.robolectric.Robolectric;

import stubserver.StubServer;
import unnamed.AppConfig;
import unnamed.BookEntity;
import unnamed.BookManager;
import unnamed.BookRepository;
import unnamed.RemoteConfig;
import unnamed.StorageHelper;

/** What the tests of the User tab's screens share: a started app, and the taps that open a screen. */
final class Screens {
    private Screens() {
    }

    /**
     * Fresh stores, the stub server, and what the splash prepares before MainActivity: the remote
     * config and the app's folders.
     */
    static StubServer start() throws Exception {
        StubServer stub = StubServer.start();
        reset();
        return stub;
    }

    /** Fresh stores and what the splash prepares, for a test class that keeps one stub server running. */
    static void reset() throws Exception {
        AppConfig.instance = null;
        BookManager.instance = null;
        RemoteConfig.instance = null;
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        RemoteConfig.getInstance().fetchConfig().blockingAwait();
        StorageHelper.initDirectories();
    }

    /** Follows the screen an activity started through FragmentNavigator, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was opened", intent);
        assertEquals(type.getName(), intent.getStringExtra("fragment.name"));
        FragmentActivity activity = Robolectric.buildActivity(BlankActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.base_container);
    }

    /** Home → the User tab → the row with this id. */
    static <T extends Fragment> T fromUserTab(MainActivity main, int row, Class<T> type) throws InterruptedException {
        UserTaps.tap(main.findViewById(R.id.tab_user));
        UserFragment user = next(main, UserFragment.class);
        View rowView = user.requireView().findViewById(row);
        // A row shown once the account is read (Sync) is laid out on the next frame.
        waitFor(() -> rowView.isShown() && rowView.getHeight() > 0);
        UserTaps.tap(rowView);
        return next(user.requireActivity(), type);
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static BookEntity book(String id, String name) {
        BookEntity book = new BookEntity();
        book.setBookId(id);
        book.setName(name);
        book.setBookType(1);
        book.setChapterCount(3);
        book.setBookLocation(1);
        book.setTimestamp(System.currentTimeMillis());
        return book;
    }

    /** Room refuses the main thread: the books are read and written on another, as the app does. */
    static void save(BookEntity book) throws InterruptedException {
        run(() -> BookRepository.getInstance().saveBook(book));
    }

    static BookEntity load(String id) throws InterruptedException {
        BookEntity[] found = new BookEntity[1];
        run(() -> found[0] = BookRepository.getInstance().getBookSync(id));
        return found[0];
    }

    static void run(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }
}
