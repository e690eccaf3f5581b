/*
 * Robolectric tests of how the reader turns pages and chapters, switches page modes, jumps to a
 * typed page and auto-scrolls. Each test first stores a scroll mode number in NovelConfig, then
 * imports and opens the generated text book, so the reader starts in that mode. Input goes in as
 * touch events, key events or button taps, and each is followed by main-looper time so the
 * reader's posted work runs. The page index and page count come from ReaderBooks, while the
 * chapter comes from the pager's current item. The mode numbers match the buttons listed in
 * eachModeButtonGivesTheModeItNames.
 */
package com.cyvivia.app.reader;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.dialogs.ChangePageDialog;
import com.cyvivia.app.reader.core.tranforms.HorizontalPageView;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.reader.core.views.autoscroll.AutoScrollFragment;
import com.cyvivia.app.reader.core.views.chap.horizontal.HorizontalChapFragment;
import com.cyvivia.app.reader.core.views.chap.vertical.VerticalChapFragment;
import com.cyvivia.app.reader.core.views.menu.MenuFragment;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.CurlAnimation;
import unnamed.DisplayUtils;
import unnamed.NovelConfig;
import unnamed.ReadClock;
import unnamed.SlideAnimation;

/** Turning pages and chapters, the page modes, jumping to a page, auto-scroll. */
@RunWith(RobolectricTestRunner.class)
public class ReaderPagesTest extends WithStubServer {
    /**
     * Runs before each test so every test starts from the state ReaderBooks.reset leaves.
     */
    @Before
    public void setUp() throws Exception {
        ReaderBooks.reset();
    }

    static ReadActivity openTxt(int mode) throws Exception {
        // The mode is stored before the book is imported and opened, so the reader builds its
        // first chapter in that mode.
        NovelConfig.getInstance().setScroll(mode);
        ReaderBooks.importFile(ReaderBooks.txt("story.txt", 3, 12));
        return ReaderBooks.openFromShelf("story.txt");
    }

    /** A finger tap on the page at (x, y), then the double-tap timeout so the single tap counts. */
    static void tap(ReadActivity reader, float x, float y) {
        // Down and up are 50 ms apart, far below a long press. The 400 ms idle then lets any
        // pending single-tap action fire.
        long now = SystemClock.uptimeMillis();
        reader.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        reader.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    static void key(ReadActivity reader, int code) {
        // Sends both halves of a key press, then runs everything queued on the main looper, so the
        // page change is under way when this returns.
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(ReadActivity reader, int id) {
        UserTaps.tap(reader.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the current chapter is laid out and shows the given page. */
    static void waitPage(ReadActivity reader, int page) throws InterruptedException {
        // pages > page makes sure the chapter has that many pages laid out before the index is
        // compared. For example, waitPage(1) needs at least two pages.
        waitFor(() -> ReaderBooks.pages(reader) > page && ReaderBooks.page(reader) == page);
    }

    @Test
    public void tapsKeysMenuAndSliderTurnPagesAndChapters() throws Exception {
        // Mode 4 is the plain horizontal mode. A tap at 0.9 of the width goes forward and a tap at
        // 0.1 goes back.
        ReadActivity reader = openTxt(4);
        int w = reader.readerPager.getWidth();
        int h = reader.readerPager.getHeight();
        assertTrue("the chapter fits one page", ReaderBooks.pages(reader) > 1);
        tap(reader, w * 0.9f, h / 2f);
        waitPage(reader, 1);
        assertEquals(1, ReaderBooks.page(reader));
        tap(reader, w * 0.1f, h / 2f);
        waitPage(reader, 0);
        assertEquals(0, ReaderBooks.page(reader));
        // Volume down turns forward and the left arrow key turns back, the same as the taps above.
        key(reader, KeyEvent.KEYCODE_VOLUME_DOWN);
        waitPage(reader, 1);
        assertEquals(1, ReaderBooks.page(reader));
        key(reader, KeyEvent.KEYCODE_DPAD_LEFT);
        waitPage(reader, 0);
        assertEquals(0, ReaderBooks.page(reader));
        // At the last page of a chapter a forward tap moves on to the next chapter.
        int last = ReaderBooks.pages(reader) - 1;
        // Each arrow press waits for its page before the next one, so the presses cannot outrun
        // the layout. With five pages this makes four presses, ending on index 4.
        for (int i = 0; i < last; i++) {
            key(reader, KeyEvent.KEYCODE_DPAD_RIGHT);
            waitPage(reader, i + 1);
        }
        assertEquals(last, ReaderBooks.page(reader));
        // A forward tap on the chapter's last page moves the pager to chapter index 1, not to a
        // further page of chapter 0.
        tap(reader, w * 0.9f, h / 2f);
        waitFor(() -> reader.readerPager.getCurrentItem() == 1);
        assertEquals(1, reader.readerPager.getCurrentItem());
        // The menu: a middle tap opens it, "previous" goes back, the slider jumps to the last chapter.
        tap(reader, w / 2f, h / 2f);
        assertTrue(reader.isMenuShowing());
        click(reader, R.id.tv_prev);
        waitFor(() -> reader.readerPager.getCurrentItem() == 0);
        assertEquals(0, reader.readerPager.getCurrentItem());
        MenuFragment menu = (MenuFragment) reader.getSupportFragmentManager().findFragmentById(R.id.fragment_menu);
        // Setting the slider's value alone does not jump. The jump comes from onStopTrackingTouch,
        // called here as a finger release would call it. Value 2 is chapter index 2, titled
        // "Chapter 3".
        menu.sliderProgress.setValue(2);
        menu.onStopTrackingTouch(menu.sliderProgress);
        waitFor(() -> reader.readerPager.getCurrentItem() == 2 && "Chapter 3".equals(menu.tvChap.getText().toString()));
        assertEquals(2, reader.readerPager.getCurrentItem());
        assertEquals("Chapter 3", menu.tvChap.getText().toString());
    }

    @Test
    public void eachModeButtonGivesTheModeItNames() throws Exception {
        // Starts in mode 1, the last row of the table, so the first click is a real change and the
        // loop ends where it began.
        ReadActivity reader = openTxt(1);
        tap(reader, reader.readerPager.getWidth() / 2f, reader.readerPager.getHeight() / 2f);
        click(reader, R.id.iv_menu_config);
        // Each row holds the button id, the mode number it must store, the chapter fragment class
        // it must show, and the page animation class. A null animation means the horizontal page
        // view must be hidden.
        Object[][] modes = {
                {R.id.btn_scroll_horizontal, 4, HorizontalChapFragment.class, null},
                {R.id.btn_scroll_curl, 6, HorizontalChapFragment.class, CurlAnimation.class},
                {R.id.btn_scroll_slide, 5, HorizontalChapFragment.class, SlideAnimation.class},
                {R.id.btn_scroll_none, 3, HorizontalChapFragment.class, null},
                {R.id.btn_scroll_all, 2, VerticalChapFragment.class, null},
                {R.id.btn_scroll_vertical, 1, VerticalChapFragment.class, null}};
        for (Object[] mode : modes) {
            click(reader, (int) mode[0]);
            HorizontalPageView shown = reader.horizontalPageView;
            // The wait needs the chapter fragment, its pages and the page view's state all
            // matching the row, since a mode switch rebuilds them at different times.
            waitFor(() -> ReaderBooks.chapter(reader) != null && ReaderBooks.chapter(reader).getClass() == mode[2]
                    && ReaderBooks.pages(reader) > 0 && (mode[3] == null ? shown.getVisibility() == View.GONE
                    : shown.getVisibility() == View.VISIBLE && shown.pageAnimation.getClass() == mode[3]));
            assertEquals(mode[1], NovelConfig.getInstance().getScroll());
            assertEquals(mode[2], ReaderBooks.chapter(reader).getClass());
            HorizontalPageView pageView = reader.horizontalPageView;
            if (mode[3] == null) {
                assertEquals("mode " + mode[1], View.GONE, pageView.getVisibility());
            } else {
                assertEquals(View.VISIBLE, pageView.getVisibility());
                assertEquals(mode[3], pageView.pageAnimation.getClass());
            }
        }
    }

    @Test
    public void horizontalPagesKeepTheLeftMargin() throws Exception {
        ReadActivity reader = openTxt(4);
        View page = reader.getCurrentView().findViewById(R.id.tv_content);
        // The left edge is 0 until layout runs, so the wait makes sure the margin is read from a
        // laid-out page.
        waitFor(() -> page.getLeft() > 0);
        assertEquals(DisplayUtils.dpToPx(NovelConfig.getInstance().getMarginLeft()), page.getLeft());
    }

    @Test
    public void swipeOnTheSlideModeTurnsThePage() throws Exception {
        // Mode 5 is the slide mode. The finger moves left by 0.12 of the width every 20 ms: 0.8,
        // 0.68, 0.56, 0.44, 0.32, 0.2, then lifts at 0.2 at 120 ms.
        ReadActivity reader = openTxt(5);
        int w = reader.readerPager.getWidth();
        int h = reader.readerPager.getHeight();
        long now = SystemClock.uptimeMillis();
        reader.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, w * 0.8f, h / 2f, 0));
        for (int i = 1; i <= 5; i++) {
            reader.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, w * (0.8f - i * 0.12f), h / 2f, 0));
        }
        reader.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, w * 0.2f, h / 2f, 0));
        waitPage(reader, 1);
        assertEquals(1, ReaderBooks.page(reader));
    }

    @Test
    public void canceledTouchOnTheSlideModeKeepsThePage() throws Exception {
        ReadActivity reader = openTxt(5);
        int w = reader.readerPager.getWidth();
        int h = reader.readerPager.getHeight();
        assertTrue("the chapter fits one page", ReaderBooks.pages(reader) > 1);
        long now = SystemClock.uptimeMillis();
        reader.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, w * 0.9f, h / 2f, 0));
        // A cancel where the up would be: at 0.9 of the width a full tap would turn forward.
        reader.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, w * 0.9f, h / 2f, 0));
        // The same 400 ms a tap gets, so a page turn from the cancel would have happened by the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, ReaderBooks.page(reader));
    }

    @Test
    public void pageIndicatorJumpsToTheTypedPage() throws Exception {
        ReadActivity reader = openTxt(4);
        int count = ReaderBooks.pages(reader);
        tap(reader, reader.readerPager.getWidth() / 2f, reader.readerPager.getHeight() / 2f);
        TextView indicator = reader.findViewById(R.id.tv_page_position);
        // The indicator counts from 1, while ReaderBooks.page counts from 0.
        assertEquals("1/" + count, indicator.getText().toString());
        UserTaps.tap(indicator);
        ChangePageDialog dialog = (ChangePageDialog) ShadowDialog.getLatestDialog();
        // One past the last page is rejected and the dialog stays open. For example, with count 5,
        // typing 6 is refused and typing 5 goes to index 4 with "5/5".
        dialog.etPage.setText(String.valueOf(count + 1));
        UserTaps.tap(dialog.findViewById(R.id.btn_positive));
        assertTrue("a page past the end was accepted", dialog.isShowing());
        dialog.etPage.setText(String.valueOf(count));
        UserTaps.tap(dialog.findViewById(R.id.btn_positive));
        waitFor(() -> ReaderBooks.page(reader) == count - 1 && (count + "/" + count).equals(indicator.getText().toString()));
        assertEquals(count - 1, ReaderBooks.page(reader));
        assertEquals(count + "/" + count, indicator.getText().toString());
    }

    @Test
    public void autoScrollRunsPausesAndStops() throws Exception {
        // Mode 1 is the vertical mode, in which the chapter is a scrolling list. The speed is set
        // before auto-scroll starts.
        ReadActivity reader = openTxt(1);
        ReadClock.getInstance().setAutoScrollSpeed(300);
        tap(reader, reader.readerPager.getWidth() / 2f, reader.readerPager.getHeight() / 2f);
        click(reader, R.id.iv_auto_scroll);
        assertTrue(reader.autoScroller.isRunning());
        assertFalse("the menu stayed over the scrolling page", reader.isMenuShowing());
        RecyclerView list = reader.getCurrentView().findViewById(R.id.list_page);
        int before = list.computeVerticalScrollOffset();
        waitFor(() -> list.computeVerticalScrollOffset() > before);
        assertTrue(list.computeVerticalScrollOffset() > before);
        // A middle tap while scrolling opens the auto-scroll panel: pause, speed, stop.
        tap(reader, reader.readerPager.getWidth() / 2f, reader.readerPager.getHeight() / 2f);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.auto_scroll_view).getVisibility());
        click(reader, R.id.iv_play_pause);
        assertFalse(reader.autoScroller.isRunning());
        int paused = list.computeVerticalScrollOffset();
        // Half a second of looper time with no change in offset shows the pause holds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(paused, list.computeVerticalScrollOffset());
        AutoScrollFragment panel = (AutoScrollFragment) reader.getSupportFragmentManager().findFragmentById(R.id.fragment_auto_scroll);
        // Unlike the chapter slider above, setting this slider's value stores the speed at once,
        // without a release.
        panel.sliderSpeed.setValue(120);
        assertEquals(120, ReadClock.getInstance().getAutoScrollSpeed());
        click(reader, R.id.iv_stop);
        // Stop clears isActive, while pause only cleared isRunning.
        assertFalse(reader.autoScroller.isActive());
    }
}
