/*
 * Robolectric tests of the reader's settings screen, in which each control writes to the ReadClock
 * singleton and the reader applies those values after a lifecycle cycle. Also covered are the
 * rotate button, the reading reminder and the first-run tutorial. For the reminder, a
 * TestScheduler is installed as RxJava's computation scheduler so that time moves only when the
 * test advances it, and tearDown resets the plugins so the next test gets real schedulers.
 * openSettings is shared with ReaderRulesTest, and countdownStarted and intro poll state that is
 * reached on other threads or only through the view tree.
 */
package com.cyvivia.app.reader;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.reader.core.views.setting.SettingFragment;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.view.base.BlankActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import co.mobiwise.materialintro.view.MaterialIntroView;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import unnamed.BookManager;
import unnamed.ChapterReaderPresenter;
import unnamed.ContentEntity;
import unnamed.ReadClock;
import unnamed.ReadLoadingDialog;

/** The reader's settings screen, rotation, the reading-time reminder; the first-run tutorial. */
@RunWith(RobolectricTestRunner.class)
public class ReaderSettingsTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        ReaderBooks.reset();
    }

    @After
    public void tearDown() {
        // Removes the computation scheduler handler that rotateButtonAndReadingReminder installs,
        // so it cannot leak into later tests.
        RxJavaPlugins.reset();
    }

    static ReadActivity openTxt(int mode) throws Exception {
        return ReaderPagesTest.openTxt(mode);
    }

    /** The more menu's settings row opens the settings screen; returns its fragment. */
    static SettingFragment openSettings(ReadActivity reader) throws Exception {
        // The more button belongs to the reader menu, so the menu is shown first.
        ReaderMarksTest.menu(reader);
        UserTaps.tap(reader.findViewById(R.id.iv_more));
        ReaderBooks.idle();
        // The popup is shown after a post, so the wait lasts until it exists and is showing before
        // the settings row inside it is tapped.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        UserTaps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_setting));
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertNotNull("settings did not open", next);
        // The settings screen runs as its own activity, built here from the recorded intent; only
        // its fragment is returned, and the activity's controller is not kept.
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(BlankActivity.class, next).setup().get();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingFragment) {
                return (SettingFragment) fragment;
            }
        }
        throw new AssertionError("the settings screen shows no SettingFragment");
    }

    @Test
    public void settingsChangeHowTheReaderBehaves() throws Exception {
        ReadActivity reader = openTxt(4);
        String bookId = reader.bookId;
        // The first chapter has to be cached under bookId + "-0" before the cache is cleared;
        // otherwise the later null check would pass without any effect.
        waitFor(() -> ReaderMarksTest.onIoQuiet(() -> BookManager.getInstance().cacheDao.findContent(bookId + "-0")) != null);
        SettingFragment settings = openSettings(reader);
        ReadClock clock = ReadClock.getInstance();
        // The keep-screen-on check compares against the stored value, so the test holds whether
        // that value starts true or false.
        boolean screenOn = clock.isKeepScreenOn();
        UserTaps.tap(settings.cbAlwaysScreenOn);
        assertEquals(!screenOn, clock.isKeepScreenOn());
        // Turning off volume paging hides the reverse-direction option, and allowing network
        // speech reveals the paid option.
        UserTaps.tap(settings.cbVolumeTurn);
        assertFalse(clock.isVolumeKeyEnabled());
        assertEquals(View.GONE, settings.cbVolumeTurnReverse.getVisibility());
        UserTaps.tap(settings.cbAllowNetworkTts);
        assertTrue(clock.isNetworkTtsAllowed());
        assertEquals(View.VISIBLE, settings.cbAllowPaidTts.getVisibility());
        UserTaps.tap(settings.cbTwoColumn);
        assertTrue(clock.isDualPageEnabled());
        UserTaps.tap(settings.modeType2);
        ReaderBooks.idle();
        waitFor(() -> clock.getTouchType() == 2 && settings.modeType2.isSelected());
        assertEquals(2, clock.getTouchType());
        assertTrue(settings.modeType2.isSelected());
        // The orientation selector's listener is called directly with index 2, which becomes the
        // stored orientation.
        settings.llScreenOrientation.onSelectChangeListener.onItemSelected(2);
        assertEquals(2, clock.getOrientation());
        // A reminder time too long for a number is ignored; the stored time stays.
        long minutes = clock.getTimerMinutes();
        // Twenty digits exceed the largest long (19 digits), so the value cannot be stored; the
        // field shows the previous minutes again.
        UserTaps.enter(settings.edRemindReadingTime, "99999999999999999999");
        assertEquals(minutes, clock.getTimerMinutes());
        assertEquals(String.valueOf(minutes), settings.edRemindReadingTime.getValue());
        // Clearing the cache drops the stored chapter texts.
        UserTaps.tap(settings.llRemoveCache);
        ReaderBooks.idle();
        waitFor(() -> ReaderMarksTest.onIoQuiet(() -> BookManager.getInstance().cacheDao.findContent(bookId + "-0")) == null);
        assertEquals(null, ReaderMarksTest.onIo(() -> BookManager.getInstance().cacheDao.findContent(bookId + "-0")));
        // Back in the reader: the screen stays on, the volume keys are the system's, and the second
        // tap layout turns back on the upper half.
        ReaderBooks.controller.pause().stop().restart().start().resume();
        int flags = reader.getWindow().getAttributes().flags;
        assertEquals(!screenOn, (flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // A false return means the reader did not consume the volume key.
        assertFalse(reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        int w = reader.readerPager.getWidth();
        int h = reader.readerPager.getHeight();
        // With tap layout 2, a tap at 90% of the width and height turns forward to page 1, and a
        // tap at 90% of the width and 10% of the height turns back to page 0.
        ReaderPagesTest.tap(reader, w * 0.9f, h * 0.9f);
        ReaderPagesTest.waitPage(reader, 1);
        assertEquals(1, ReaderBooks.page(reader));
        ReaderPagesTest.tap(reader, w * 0.9f, h * 0.1f);
        ReaderPagesTest.waitPage(reader, 0);
        assertEquals(0, ReaderBooks.page(reader));
    }

    @Test
    public void rotateButtonAndReadingReminder() throws Exception {
        ReadActivity reader = openTxt(1);
        ReaderMarksTest.menu(reader);
        // The rotate button both requests landscape and stores orientation 2.
        UserTaps.tap(reader.findViewById(R.id.iv_menu_rotate));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getRequestedOrientation());
        assertEquals(2, ReadClock.getInstance().getOrientation());
        // A reminder after one minute of reading; closing it starts the count again.
        ReadClock.getInstance().setTimerMinutes(1);
        TestScheduler clock = new TestScheduler();
        // The handler is set before the lifecycle cycle so that the countdown started on resume
        // uses the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ReaderBooks.controller.pause().stop().restart().start().resume();
        countdownStarted(reader, clock);
        // Sixty-one seconds passes the one-minute reminder with one second to spare.
        clock.advanceTimeBy(61, TimeUnit.SECONDS);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReadLoadingDialog);
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue("no reminder", reminder instanceof ReadLoadingDialog && reminder.isShowing());
        reminder.dismiss();
        // Closing the reminder restarts the count; until the test clock moves again, the old
        // dialog stays the latest one.
        countdownStarted(reader, clock);
        assertEquals(reminder, ShadowDialog.getLatestDialog());
        clock.advanceTimeBy(61, TimeUnit.SECONDS);
        waitFor(() -> ShadowDialog.getLatestDialog() != reminder);
        assertTrue("the timer did not start again", ShadowDialog.getLatestDialog() != reminder);
    }

    /**
     * The countdown subscribes on an io thread; once it has, its first tick (at once) moves the minutes left from
     * the setting's 1 to 2 (take(minutes + 1) counts down from minutes + 1).
     */
    static void countdownStarted(ReadActivity reader, TestScheduler clock) throws InterruptedException {
        waitFor(() -> {
            // triggerActions runs only the tasks due now, without moving time, so it is repeated
            // on every poll until the io-thread subscription has scheduled its first tick.
            clock.triggerActions();
            return ((ChapterReaderPresenter) reader.presenter).nextTimerTime == 2;
        });
    }

    @Test
    public void firstRunTutorialWalksThroughTheMenu() throws Exception {
        ReaderBooks.importFile(ReaderBooks.txt("story.txt", 2, 12));
        // Clearing the flag before the book opens makes the reader show the tutorial overlay.
        ReadClock.getInstance().setTutorialShown(false);
        ReadActivity reader = ReaderBooks.openFromShelf("story.txt");
        View overlay = reader.findViewById(R.id.view_tut);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        UserTaps.tap(overlay);
        ReaderBooks.idle();
        waitFor(() -> reader.isMenuShowing() && intro(reader) != null);
        assertTrue(reader.isMenuShowing());
        int steps = 0;
        MaterialIntroView step;
        // The cap of 20 stops the loop if steps never end; each tap waits until the intro view
        // differs from the one tapped, and exactly 10 steps are expected.
        while ((step = intro(reader)) != null && steps < 20) {
            UserTaps.tap(step);
            ReaderBooks.idle();
            MaterialIntroView clicked = step;
            waitFor(() -> intro(reader) != clicked);
            steps++;
        }
        assertEquals(10, steps);
        // Finishing the last step stores the flag asynchronously and hides the overlay.
        waitFor(() -> ReadClock.getInstance().isTutorialShown());
        assertTrue(ReadClock.getInstance().isTutorialShown());
        assertEquals(View.GONE, overlay.getVisibility());
    }

    static MaterialIntroView intro(ReadActivity reader) {
        // Tutorial steps are attached as direct children of the window's decor view; the first one
        // found is returned, or null when none is attached.
        android.view.ViewGroup root = (android.view.ViewGroup) reader.getWindow().getDecorView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof MaterialIntroView) {
                return (MaterialIntroView) root.getChildAt(i);
            }
        }
        return null;
    }
}
