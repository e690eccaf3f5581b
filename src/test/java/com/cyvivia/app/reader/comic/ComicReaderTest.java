/*
 * Exercises the comic reader against a stub comic site. Each test installs the site's extension
 * from the stub repository, loads the comic onto the shelf, opens it by tapping its shelf row, and
 * then drives ComicActivity through taps, keys, menus and dialogs. setUp clears the static
 * singletons and caches the app keeps, re-enables ButterKnife's debounced clicks and starts a new
 * StubServer; tearDown closes leftover windows and stops it. Helpers such as touch, advance, back
 * and slideDrawer supply the timing Robolectric does not provide by itself: they move the main
 * looper's clock for gesture timeouts, wait for panel animations and step the drawer's slide by
 * hand. pageImage finds a page's decoded image view whether the chapter shows as a webtoon strip
 * or as pages.
 */
package com.cyvivia.app.reader.comic;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static com.cyvivia.app.start.UserTaps.enter;
import static com.cyvivia.app.start.UserTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.mobiwise.materialintro.view.MaterialIntroView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.comic.views.chap.ChapterFragment;
import com.cyvivia.app.reader.comic.views.chap.page.PageFragment;
import com.cyvivia.app.reader.comic.views.chap.page.PageViewHolder;
import com.cyvivia.app.reader.comic.views.chap.webtoon.WebtoonFragment;
import com.cyvivia.app.reader.comic.views.chap.webtoon.WebtoonViewHolder;
import com.cyvivia.app.reader.comic.dialogs.ChangePageDialog;
import com.cyvivia.app.reader.comic.dialogs.DownloadBookDialog;
import com.cyvivia.app.reader.comic.dialogs.DownloadLimitDialog;
import com.cyvivia.app.reader.comic.views.more.ImagePopupWindow;
import com.cyvivia.app.reader.comic.views.setting.SettingFragment;
import com.cyvivia.app.reader.comic.views.tableofcontent.TableOfContentAdapter;
import com.cyvivia.app.reader.core.download.DownloadService;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.home.shelf.grid2.ShelfGrid2Fragment;
import com.cyvivia.app.ui.webview.FastWebView;
import com.cyvivia.app.view.base.BlankActivity;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;
import unnamed.AppConfig;
import unnamed.BookManager;
import unnamed.BookRepository;
import unnamed.DownloadItem;
import unnamed.ExtensionDownload;
import unnamed.ExtensionDownloader;
import unnamed.FeatureFactory;
import unnamed.HashUtils;
import unnamed.ImageCache;
import unnamed.ImagePage;
import unnamed.NovelConfig;
import unnamed.NovelStorage;
import unnamed.PathResolver;
import unnamed.PluginInfo;
import unnamed.PluginManager;
import unnamed.ReadClock;
import unnamed.ReaderSettings;
import unnamed.RemoteConfig;
import unnamed.ShelfBookItem;
import unnamed.UserSession;

/** A comic of the stub comic site, put on the shelf, opened from it and read in ComicActivity. */
@RunWith(RobolectricTestRunner.class)
public class ComicReaderTest {
    /**
     * The comic's address on the stub site; its hash is the book id used for the download entry,
     * the detail screen and the download folder.
     */
    static final String BOOK = "https://comic.example/book/1";
    private StubServer stub;

    /** Robolectric keeps statics between tests: each test starts with fresh stores (a new app, new files). */
    @Before
    public void setUp() throws Exception {
        RemoteConfig.instance = null;
        AppConfig.instance = null;
        NovelConfig.instance = null;
        BookManager.instance = null;
        ReaderSettings.instance = null;
        ReadClock.instance = null;
        UserSession.instance = null;
        PathResolver.rootPath = null;
        NovelStorage.instances.clear();
        FeatureFactory.imageCache = null;
        // PluginManager's instance field is not reachable directly, so it is cleared through
        // reflection.
        java.lang.reflect.Field plugins = PluginManager.class.getDeclaredField("instance");
        plugins.setAccessible(true);
        plugins.set(null, null);
        // ButterKnife's debouncing listener sets this static flag to false on a click and turns it
        // on again only from a posted runnable; forcing it true keeps a runnable left pending by
        // an earlier test from swallowing this test's first tap.
        java.lang.reflect.Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        stub = StubServer.start();
    }

    @After
    public void tearDown() {
        // Closes windows left open, so this test's dialogs and popups are not found as the latest
        // ones by the next test.
        com.cyvivia.app.start.WithStubServer.closeWindows();
        stub.stop();
    }

    /** Installs the stub repository's comic extension and adds its first comic to the shelf, as the detail's "add" does. */
    static void addComicToShelf() throws Exception {
        // Reads the repository index and saves only the plugin with the given name through the
        // plugin manager.
        ExtensionDownloader downloader = new ExtensionDownloader();
        ExtensionDownload download = downloader.fetch("https://repo.example/extensions/index.json");
        for (PluginInfo plugin : download.getPlugins()) {
            if (plugin.getName().equals("Sample Comics")) {
                PluginManager.getInstance().save(downloader.findById(plugin.getPackageId()));
            }
        }
        // The subscription reports either completion or an error; the one-element arrays carry
        // both out of the lambdas, so the test can wait for either and then require that no error
        // came.
        Throwable[] result = new Throwable[1];
        boolean[] done = new boolean[1];
        BookRepository.getInstance().loadBookFromSource(BOOK, false)
                .subscribe(() -> done[0] = true, t -> {
                    result[0] = t;
                    done[0] = true;
                });
        waitFor(() -> done[0]);
        assertTrue("the comic was not added", done[0]);
        assertNull(result[0]);
    }

    private static int shelfRow(ShelfGrid2Fragment shelf) {
        // The guards on shelf and adapter let this be polled before the shelf fragment or its
        // adapter exists, returning -1 until the comic's row is listed.
        for (int i = 0; shelf != null && shelf.adapter != null && i < shelf.adapter.getItems().size(); i++) {
            Object item = shelf.adapter.getItems().get(i);
            if (item instanceof ShelfBookItem && "Sky Pirates".equals(((ShelfBookItem) item).getName())) {
                return i;
            }
        }
        return -1;
    }

    private static ShelfGrid2Fragment shelf(MainActivity main) {
        // The shelf grid is a child of the home fragment, so the home fragment's child manager is
        // searched; null until the grid has been added.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_home);
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof ShelfGrid2Fragment) {
                return (ShelfGrid2Fragment) page;
            }
        }
        return null;
    }

    /** Home → the shelf (its default grid) → tap the comic → the reader it starts, with its first chapter shown. */
    static ComicActivity openFromShelf() throws Exception {
        addComicToShelf();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shelfRow(shelf(main)) >= 0);
        ShelfGrid2Fragment shelf = shelf(main);
        RecyclerView list = shelf.listBook.getRecyclerView();
        // Robolectric gives the list no real size, so it is measured and laid out at 1080x1920 to
        // bind view holders; without this, findViewHolderForAdapterPosition finds no holder to
        // tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        tap(list.findViewHolderForAdapterPosition(shelfRow(shelf)).itemView);
        // The tap only records the started intent; the test builds ComicActivity from that intent
        // itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("a tap on the comic opened nothing", next);
        assertEquals(ComicActivity.class.getName(), next.getComponent().getClassName());
        ComicActivity comic = Robolectric.buildActivity(ComicActivity.class, next).setup().get();
        // Returns only once the first page's image has decoded.
        waitFor(() -> pageImage(comic, 0) != null && pageImage(comic, 0).isReady());
        return comic;
    }

    /** The decoded image of a page of the chapter on screen (webtoon or paged), or null. */
    static SubsamplingScaleImageView pageImage(ComicActivity comic, int page) {
        // Null when there is no adapter yet; if the chapter fragment or its list does not exist
        // yet, holder stays null and so does the result.
        Fragment chapter = comic.chapterAdapter == null ? null : comic.chapterAdapter.getCurrentFragment();
        RecyclerView.ViewHolder holder = null;
        if (chapter instanceof WebtoonFragment && ((WebtoonFragment) chapter).listImage != null) {
            holder = ((WebtoonFragment) chapter).listImage.findViewHolderForAdapterPosition(page);
        } else if (chapter instanceof PageFragment && ((PageFragment) chapter).pageView != null) {
            // In paged mode the ViewPager2's first child is its internal RecyclerView, which holds
            // the page view holders.
            holder = ((RecyclerView) ((PageFragment) chapter).pageView.getChildAt(0)).findViewHolderForAdapterPosition(page);
        }
        if (holder instanceof WebtoonViewHolder) {
            return ((WebtoonViewHolder) holder).scaleImageView;
        }
        return holder instanceof PageViewHolder ? ((PageViewHolder) holder).scaleImageView : null;
    }

    /** The pages of the chapter on screen. */
    static PageFragment pages(ComicActivity comic) {
        return (PageFragment) comic.chapterAdapter.getCurrentFragment();
    }

    /** Opens the menu as a tap in the middle does, and lets it lay out and fade in. */
    static void showMenu(ComicActivity comic) {
        comic.showMenu();
        advance(300);
    }

    /** Runs the main looper's clock on by the given time (a gesture's timeout, a span with nothing due). */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A finger on the reader's touch layer at (x, y) for the given time; a short one is confirmed as a single tap
     * once the double-tap timeout has passed. The looper runs during the press only for a long press: Robolectric
     * moves its clock on by a frame for each animation frame, so page images that finish late could otherwise
     * stretch a short press past the long-press timeout.
     */
    static void touch(ComicActivity comic, float x, float y, int millis) {
        // Down and up share the same down time; the up's event time is t + millis, so the gesture
        // detector sees the intended press length.
        long t = SystemClock.uptimeMillis();
        comic.touchView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (millis >= ViewConfiguration.getLongPressTimeout()) {
            advance(millis);
        }
        comic.touchView.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, x, y, 0));
        advance(ViewConfiguration.getDoubleTapTimeout());
    }

    /** Back, then the menus fold away: while a panel still animates, the reader takes no other back. */
    static void back(ComicActivity comic) throws InterruptedException {
        comic.onBackPressed();
        waitFor(() -> !comic.headerView.isAnimating() && !comic.menuView.isAnimating() && !comic.configView.isAnimating()
                && !comic.colorFilterView.isAnimating() && !comic.pagePositionView.isAnimating()
                && !comic.autoScrollView.isAnimating());
    }

    static void key(ComicActivity comic, int code) {
        // A full key press is a down followed by an up; the looper is then idled so the page turn
        // it causes runs before the caller checks.
        comic.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        comic.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric draws no frames: run the drawer's slide as frames would, until it has opened or closed. */
    static void slideDrawer(ComicActivity comic, boolean open) throws InterruptedException {
        waitFor(() -> {
            // Each computeScroll steps the drawer's ViewDragHelper once, as a drawn frame would;
            // polling repeats it until the drawer reaches the wanted state.
            comic.drawerLayout.computeScroll();
            return comic.drawerLayout.isDrawerOpen(GravityCompat.START) == open;
        });
    }

    /**
     * Text of the most recent toast, or null when none was shown.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void comicOpensFromTheShelfAndReadsChapterByChapterInEveryMode() throws Exception {
        ComicActivity comic = openFromShelf();
        // Webtoon: the chapter's three served PNGs (200x280) in one strip.
        assertTrue(comic.chapterAdapter.getCurrentFragment() instanceof WebtoonFragment);
        // Image sizes come from the decoded source, 200x280 as served.
        assertEquals(200, pageImage(comic, 0).getSWidth());
        assertEquals(280, pageImage(comic, 0).getSHeight());

        showMenu(comic);
        tap(comic.findViewById(R.id.iv_menu_config));
        // Horizontal paging replaces the webtoon fragment with a page fragment, which must load
        // and decode page 0 again.
        tap(comic.findViewById(R.id.btn_scroll_page_horizontal));
        waitFor(() -> comic.chapterAdapter.getCurrentFragment() instanceof PageFragment
                && pageImage(comic, 0) != null && pageImage(comic, 0).isReady());
        assertTrue("paged mode kept the webtoon pages", comic.chapterAdapter.getCurrentFragment() instanceof PageFragment);
        assertEquals(200, pageImage(comic, 0).getSWidth());
        assertEquals(androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL, pages(comic).pageView.getOrientation());

        // Closes the config panel before the menu is opened again.
        back(comic);
        showMenu(comic);
        // Next chapter: the chapter list moves to index 1, its page adapter fills with three
        // pages, and the first page points at chapter 2's first image.
        tap(comic.findViewById(R.id.tv_next));
        waitFor(() -> comic.listChapter.getCurrentItem() == 1 && pages(comic).adapter.getItemCount() == 3
                && pageImage(comic, 0) != null && pageImage(comic, 0).isReady());
        assertEquals(1, comic.listChapter.getCurrentItem());
        assertTrue(((ImagePage) pages(comic).adapter.items.get(0)).getUrl().endsWith("/img/1/2/1.png"));

        showMenu(comic);
        tap(comic.findViewById(R.id.iv_menu_config));
        // Right-to-left paging mirrors the chapter list and the page view's layout direction while
        // staying on chapter index 1.
        tap(comic.findViewById(R.id.btn_scroll_rtl));
        waitFor(() -> comic.listChapter.isRtlMode() && comic.chapterAdapter.getCurrentFragment() instanceof PageFragment
                && pages(comic).pageView != null && pages(comic).pageView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
        assertTrue("right to left did not reverse the chapters", comic.listChapter.isRtlMode());
        assertEquals(1, comic.listChapter.getCurrentItem());
        assertEquals(View.LAYOUT_DIRECTION_RTL, pages(comic).pageView.getLayoutDirection());

        // Vertical paging turns right-to-left off again, still on chapter index 1.
        tap(comic.findViewById(R.id.btn_scroll_page_vertical));
        waitFor(() -> pages(comic).pageView.getOrientation() == androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL);
        assertEquals(androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL, pages(comic).pageView.getOrientation());
        assertEquals("right to left is for horizontal paging only", false, comic.listChapter.isRtlMode());
        assertEquals(1, comic.listChapter.getCurrentItem());
    }

    /**
     * A page as the reader's image cache fetches it and its page views decode it, with native graphics as the start
     * command draws them: Robolectric reads the file descriptor's private field there, which JDK 17 allows only with
     * java.io opened (surefire's argLine).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageImagesDecodeWithNativeGraphics() throws Exception {
        File[] page = new File[1];
        // Enqueues the first page's image with no extra headers; the callback records the file
        // only on success, so a failure lets the wait time out.
        FeatureFactory.getImageCache().enqueue(new ImageCache.ImageRequest("https://comic.example/img/1/1/1.png", null,
                new HashMap<>(), new ImageCache.LoadCallback() {
                    @Override
                    public void onProgress(long current, long total) {
                    }

                    @Override
                    public void onSuccess(File file, boolean isGif) {
                        page[0] = file;
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                }));
        waitFor(() -> page[0] != null);
        // Decodes with the same Skia decoder the page views use; native graphics mode is what
        // makes it produce real pixels and sizes.
        Bitmap bitmap = new SkiaImageDecoder().decode(RuntimeEnvironment.getApplication(), Uri.fromFile(page[0]));
        assertEquals(200, bitmap.getWidth());
        assertEquals(280, bitmap.getHeight());
    }

    @Test
    public void tapZonesKeysAndDoubleTapTurnPagesAndBackTwiceExits() throws Exception {
        // With scroll type 2 the chapter opens as a PageFragment, which the page index checks
        // below depend on.
        ReaderSettings.getInstance().setScrollType(2);
        ComicActivity comic = openFromShelf();
        float width = comic.getViewWidth();
        float height = comic.getViewHeight();

        // A short touch at 90% of the width turns to the next page, index 1; the right key then
        // moves to index 2.
        touch(comic, width * 0.9f, height / 2, 50);
        assertEquals(1, pages(comic).pageView.getCurrentItem());
        key(comic, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, pages(comic).pageView.getCurrentItem());
        // The chapter's last page: the next turn goes on to the next chapter.
        key(comic, KeyEvent.KEYCODE_VOLUME_DOWN);
        waitFor(() -> comic.listChapter.getCurrentItem() == 1 && pages(comic).adapter != null);
        assertEquals(1, comic.listChapter.getCurrentItem());
        assertEquals(0, pages(comic).pageView.getCurrentItem());
        key(comic, KeyEvent.KEYCODE_VOLUME_UP);
        waitFor(() -> comic.listChapter.getCurrentItem() == 0);
        assertEquals(0, comic.listChapter.getCurrentItem());
        // A short touch at 10% of the width turns back a page; the reader ends on page index 1.
        touch(comic, width * 0.1f, height / 2, 50);
        assertEquals(1, pages(comic).pageView.getCurrentItem());

        // With double tap on, one tap in the middle leaves the menu closed, two open it.
        ReaderSettings.getInstance().setDoubleTap(true);
        touch(comic, width / 2, height / 2, 50);
        assertEquals(View.GONE, comic.menuTouchView.getVisibility());
        // Two down and up pairs 100 ms apart, each 30 ms long, fall inside the double-tap timeout
        // and count as one double tap.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            comic.touchView.dispatchTouchEvent(MotionEvent.obtain(t + i * 100, t + i * 100, MotionEvent.ACTION_DOWN, width / 2, height / 2, 0));
            comic.touchView.dispatchTouchEvent(MotionEvent.obtain(t + i * 100, t + i * 100 + 30, MotionEvent.ACTION_UP, width / 2, height / 2, 0));
        }
        advance(ViewConfiguration.getDoubleTapTimeout());
        assertEquals(View.VISIBLE, comic.menuTouchView.getVisibility());

        // With back-twice-exit on, the first back closes the menu, the second shows a toast and
        // keeps the activity, the third finishes it.
        ReaderSettings.getInstance().setBackTwiceExit(true);
        back(comic);
        assertEquals("the first back closes the menu", View.GONE, comic.menuTouchView.getVisibility());
        back(comic);
        assertEquals(comic.getString(R.string.tap_back_again), toast());
        assertTrue(!comic.isFinishing());
        back(comic);
        assertTrue(comic.isFinishing());
    }

    @Test
    public void autoScrollColourFilterBrightnessAndReadingConfig() throws Exception {
        ComicActivity comic = openFromShelf();
        WebtoonFragment strip = (WebtoonFragment) comic.chapterAdapter.getCurrentFragment();
        showMenu(comic);
        // Auto scroll is started from the menu; the strip's vertical offset rising above 0 shows
        // that it moved.
        tap(comic.findViewById(R.id.iv_auto_scroll));
        waitFor(() -> strip.listImage.computeVerticalScrollOffset() > 0);
        assertTrue(comic.autoScroller.isRunning());
        int scrolled = strip.listImage.computeVerticalScrollOffset();
        assertTrue("auto scroll did not move the strip", scrolled > 0);
        // A tap in the middle while auto scroll runs shows the auto-scroll panel.
        touch(comic, comic.getViewWidth() / 2f, comic.getViewHeight() / 2f, 50);
        assertEquals(View.VISIBLE, ((View) comic.autoScrollView).getVisibility());
        tap(comic.findViewById(R.id.iv_play_pause));
        assertTrue(!comic.autoScroller.isRunning());
        // After pausing, 300 ms of looper time must leave the offset where it was.
        int paused = strip.listImage.computeVerticalScrollOffset();
        advance(300);
        assertEquals(paused, strip.listImage.computeVerticalScrollOffset());
        tap(comic.findViewById(R.id.iv_stop));
        // Stop ends the scroller entirely, so it is no longer active, not merely paused.
        assertTrue(!comic.autoScroller.isActive());

        showMenu(comic);
        tap(comic.findViewById(R.id.iv_menu_brightness));
        // The filter overlay stays hidden until its switch is turned on.
        assertEquals(View.GONE, comic.filterView.getVisibility());
        ((com.cyvivia.app.widget.rmswitch.RMSwitch) comic.findViewById(R.id.sb_filter)).setChecked(true);
        // The channels run 0-255: a finger at the right end of the red slider gives full red.
        com.google.android.material.slider.Slider red = comic.findViewById(R.id.slider_red);
        // A down and up one pixel from the slider's right edge sets red to its top value, 255.
        long t = SystemClock.uptimeMillis();
        red.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, red.getWidth() - 1, red.getHeight() / 2f, 0));
        red.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, red.getWidth() - 1, red.getHeight() / 2f, 0));
        ((com.google.android.material.slider.Slider) comic.findViewById(R.id.slider_alpha)).setValue(100);
        assertEquals(View.VISIBLE, comic.filterView.getVisibility());
        assertEquals(Color.argb(100, 255, 0, 0), comic.filterView.filterPaint.getColor());
        assertEquals(Color.argb(100, 255, 0, 0), ReaderSettings.getInstance().getColorFilterValue());
        assertEquals("255", ((TextView) comic.findViewById(R.id.tv_red_value)).getText().toString());
        // After the auto-brightness checkbox is tapped, the slider sets the window's brightness:
        // 102 / 255 = 0.4, while the setting keeps the raw 102.
        tap(comic.findViewById(R.id.ch_auto_brightness));
        ((com.google.android.material.slider.Slider) comic.findViewById(R.id.slider_brightness)).setValue(102);
        assertEquals(0.4f, comic.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(102, ReaderSettings.getInstance().getBrightness());

        back(comic);
        showMenu(comic);
        tap(comic.findViewById(R.id.iv_menu_config));
        tap(comic.findViewById(R.id.btn_screen_landscape));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, comic.getRequestedOrientation());
        tap(comic.findViewById(R.id.btn_theme_light));
        assertTrue(!ReaderSettings.getInstance().isDarkTheme());
        // The content background is a TransitionDrawable whose second layer takes the light
        // theme's white.
        assertEquals(Color.WHITE, ((ColorDrawable) ((TransitionDrawable) comic.contentView.getBackground()).getDrawable(1)).getColor());
    }

    /** The auto-scroll panel starts at the speed the comic reader scrolls with. */
    @Test
    public void autoScrollPanelShowsTheComicReadersSpeed() throws Exception {
        // The speed is set before the reader opens, so the panel shows it when first shown, on
        // both the slider and its label.
        ReaderSettings.getInstance().setAutoScrollSpeed(200);
        ComicActivity comic = openFromShelf();
        showMenu(comic);
        tap(comic.findViewById(R.id.iv_auto_scroll));
        assertEquals(200f, ((com.google.android.material.slider.Slider) comic.findViewById(R.id.slider_speed)).getValue(), 0f);
        assertEquals("200", ((TextView) comic.findViewById(R.id.tv_speed_value)).getText().toString());
    }

    @Test
    public void menuPageIndicatorAndTableOfContents() throws Exception {
        ComicActivity comic = openFromShelf();
        // A short tap in the middle opens the menu, whose label shows page 1 of three.
        touch(comic, comic.getViewWidth() / 2f, comic.getViewHeight() / 2f, 50);
        assertEquals(View.VISIBLE, comic.menuTouchView.getVisibility());
        assertEquals(View.VISIBLE, ((View) comic.headerView).getVisibility());
        TextView indicator = comic.findViewById(R.id.tv_page_position);
        assertEquals("1/3", indicator.getText().toString());
        assertEquals("Episode 1", ((TextView) comic.findViewById(R.id.tv_text)).getText().toString());

        tap(indicator);
        Dialog jump = ShadowDialog.getLatestDialog();
        assertTrue(jump instanceof ChangePageDialog);
        ((EditText) jump.findViewById(R.id.et_page)).setText("9");
        tap(jump.findViewById(R.id.btn_positive));
        assertTrue("a page past the chapter was taken", jump.isShowing());
        // Page 2 already shows in part under page 1: the jump brings it to the top of the strip.
        ((EditText) jump.findViewById(R.id.et_page)).setText("2");
        tap(jump.findViewById(R.id.btn_positive));
        waitFor(() -> "2/3".equals(indicator.getText().toString()));
        assertTrue(!jump.isShowing());
        assertEquals("2/3", indicator.getText().toString());
        WebtoonFragment strip = (WebtoonFragment) comic.chapterAdapter.getCurrentFragment();
        // The strip's layout manager now has page index 1 at top 0.
        assertEquals(0, strip.layoutManager.findViewByPosition(1).getTop());

        tap(comic.findViewById(R.id.iv_menu_toc));
        slideDrawer(comic, true);
        assertTrue(comic.drawerLayout.isDrawerOpen(GravityCompat.START));
        RecyclerView toc = comic.findViewById(R.id.toc_list);
        // The contents list four chapters at first, and the download label shows the same count.
        assertEquals(4, toc.getAdapter().getItemCount());
        assertEquals("Sky Pirates", ((TextView) comic.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(comic.getString(R.string.download_count, 4), ((TextView) comic.findViewById(R.id.tv_download)).getText().toString());
        // Sort flips the contents list to reverse layout.
        tap(comic.findViewById(R.id.iv_sort));
        assertTrue(((LinearLayoutManager) toc.getLayoutManager()).getReverseLayout());
        tap(comic.findViewById(R.id.iv_refresh));
        waitFor(() -> comic.getString(R.string.no_new_chap).equals(toast()));
        assertEquals(comic.getString(R.string.no_new_chap), toast());
        // A fifth episode is published: the check fetches the contents again and lists it.
        stub.extensions().addChapter("comic.example", "1", "Episode 5", "");
        tap(comic.findViewById(R.id.iv_refresh));
        String found = comic.getString(R.string.new_chap_update_noti, 1);
        waitFor(() -> found.equals(toast()) && toc.getAdapter().getItemCount() == 5);
        assertEquals(found, toast());
        assertEquals(5, toc.getAdapter().getItemCount());

        // A chapter tapped in the contents: the old and the new current rows are redrawn in place,
        // no row leaves or comes.
        TableOfContentAdapter adapter = (TableOfContentAdapter) toc.getAdapter();
        // The observer records every change the adapter reports, so the test can show that
        // choosing a chapter only rebinds two rows.
        List<String> updates = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                updates.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                updates.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                updates.add("removed " + start + "+" + count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                updates.add("moved " + from + ">" + to);
            }
        });
        // Measured and laid out so the row at position 2 has a view holder to tap.
        toc.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        toc.layout(0, 0, 600, 1200);
        tap(toc.findViewHolderForAdapterPosition(2).itemView);
        slideDrawer(comic, false);
        waitFor(() -> comic.listChapter.getCurrentItem() == 2 && adapter.getItems().get(2).isSelected());
        assertEquals(2, comic.listChapter.getCurrentItem());
        // Sorted so the check does not depend on which row is notified first: row 0 stops being
        // current and row 2 becomes current.
        Collections.sort(updates);
        assertEquals("[changed 0+1, changed 2+1]", updates.toString());
        assertTrue(!comic.drawerLayout.isDrawerOpen(GravityCompat.START));

        // The menu's rotate button turns the screen: from portrait, the reader asks for landscape.
        showMenu(comic);
        tap(comic.findViewById(R.id.iv_menu_rotate));
        assertEquals(2, ReaderSettings.getInstance().getScreenOrientation());
    }

    @Test
    public void downloadTheComicAndCopyOrSaveAPageImage() throws Exception {
        ComicActivity comic = openFromShelf();
        // Opens the contents drawer directly instead of through the menu.
        comic.openTableOfContents();
        slideDrawer(comic, true);
        tap(comic.findViewById(R.id.ll_download));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownloadBookDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        waitFor(() -> comic.getString(R.string.add_download_success).equals(toast()));
        // The reader starts the download service with the check action; the test creates the
        // service itself from that intent.
        Intent service = shadowOf(comic).getNextStartedService();
        assertNotNull("the download service was not started", service);
        assertEquals("action.check.download", service.getAction());
        // The service takes the queued comic and downloads its chapters and their images.
        Robolectric.buildService(DownloadService.class, service).create();
        String id = HashUtils.hash(BOOK);
        DownloadItem[] queued = new DownloadItem[1];
        // Each poll reads the queued item on a separate thread and joins it, and stops once its
        // status is 2; an interrupted join counts as not done yet.
        waitFor(() -> {
            Thread read = new Thread(() -> queued[0] = BookRepository.getInstance().getSource(id));
            read.start();
            try {
                read.join();
            } catch (InterruptedException e) {
                return false;
            }
            return queued[0] != null && queued[0].getStatus() == 2;
        });
        // Progress 4 matches the four chapters, and the 12 image files match four chapters of
        // three pages each.
        assertEquals(2, queued[0].getStatus());
        assertEquals(4, queued[0].getProgress());
        assertEquals(12, PathResolver.getFileInRoot("/books/" + id + "/Images").list().length);

        back(comic);
        float x = comic.getViewWidth() / 2f;
        float y = comic.getViewHeight() / 3f;
        // An 800 ms press is past the long-press timeout, so touch runs the looper during the
        // press and the image menu pops up.
        touch(comic, x, y, 800);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("a long press showed no image menu", popup instanceof ImagePopupWindow && popup.isShowing());
        // Copy puts the page's image address on the clipboard.
        tap(((ImagePopupWindow) popup).llCopy);
        ClipboardManager clipboard = (ClipboardManager) comic.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://comic.example/img/1/1/1.png", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        touch(comic, x, y, 800);
        // Saving needs storage permissions, so they are granted before the save tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(((ImagePopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).llSave);
        String saved = comic.getString(R.string.image_save_success, "Pictures/vBook/1.png");
        waitFor(() -> saved.equals(toast()));
        assertEquals(saved, toast());
    }

    @Test
    public void aSpentDownloadQuotaShowsTheLimitDialogAndQueuesNothing() throws Exception {
        ComicActivity comic = openFromShelf();
        UserSession session = UserSession.getInstance();
        session.canDownload();
        // Raises the downloaded count up to the free limit from remote config, so the next
        // download is refused.
        for (long i = 0; i < RemoteConfig.getInstance().getFreeDownload(); i++) {
            session.incrementDownloaded();
        }
        comic.openTableOfContents();
        slideDrawer(comic, true);
        tap(comic.findViewById(R.id.ll_download));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownloadLimitDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadLimitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The repository is read on a separate thread; no queued item and no started service show
        // that nothing was queued.
        DownloadItem[] queued = new DownloadItem[1];
        Thread read = new Thread(() -> queued[0] = BookRepository.getInstance().getSource(HashUtils.hash(BOOK)));
        read.start();
        read.join();
        assertNull(queued[0]);
        assertNull(shadowOf(comic).getNextStartedService());
    }

    @Test
    public void morePopupSettingsTutorialAndTheChapterPageInTheWebView() throws Exception {
        ComicActivity comic = openFromShelf();
        showMenu(comic);
        tap(comic.findViewById(R.id.iv_more));
        assertTrue(comic.morePopupWindow.isShowing());
        tap(comic.morePopupWindow.llInfo);
        // The info entry starts the detail fragment for this comic's hashed id.
        Intent info = shadowOf(comic).getNextStartedActivity();
        assertEquals(DetailFragment.class.getCanonicalName(), info.getStringExtra("fragment.name"));
        assertEquals(HashUtils.hash(BOOK), info.getStringExtra("id"));
        tap(comic.findViewById(R.id.iv_more));
        tap(comic.morePopupWindow.llShare);
        Intent share = shadowOf(comic).getNextStartedActivity();
        // Share wraps a send intent in a chooser; the inner intent's text is the comic's address.
        assertEquals(BOOK, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The comic settings open in the app's fragment host.
        tap(comic.findViewById(R.id.iv_more));
        tap(comic.morePopupWindow.llSetting);
        Intent settings = shadowOf(comic).getNextStartedActivity();
        assertEquals(SettingFragment.class.getCanonicalName(), settings.getStringExtra("fragment.name"));
        // Builds the settings host from the started intent and looks for the settings fragment
        // among its fragments.
        BlankActivity host = Robolectric.buildActivity(BlankActivity.class, settings).setup().get();
        SettingFragment setting = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingFragment) {
                setting = (SettingFragment) f;
            }
        }
        assertNotNull("the comic settings did not open", setting);
        // The third touch mode button stores touch type 3.
        tap(setting.modeType3);
        assertEquals(3, ReaderSettings.getInstance().getTouchType());
        // A reminder time too long for a number is ignored; the stored time stays.
        long minutes = ReaderSettings.getInstance().getRemindRead();
        // A 20-digit value does not fit in a long, so the entry is dropped and the field shows the
        // stored minutes again.
        enter(setting.edRemindReadingTime, "99999999999999999999");
        assertEquals(minutes, ReaderSettings.getInstance().getRemindRead());
        assertEquals(String.valueOf(minutes), setting.edRemindReadingTime.getValue());

        // The tutorial highlights nine buttons one after another, then is not offered again.
        assertEquals(View.VISIBLE, comic.viewTutorial.getVisibility());
        tap(comic.viewTutorial);
        // Each tap on the current intro view moves to the next step; the cap of 20 makes a
        // tutorial that never ends fail the count instead of looping forever.
        int steps = 0;
        for (MaterialIntroView intro = intro(comic); intro != null && steps < 20; intro = intro(comic)) {
            steps++;
            tap(intro);
        }
        assertEquals(9, steps);
        waitFor(() -> ReaderSettings.getInstance().isShowTutorial());
        assertTrue(ReaderSettings.getInstance().isShowTutorial());
        assertEquals(View.GONE, comic.viewTutorial.getVisibility());

        // A chapter that fails to load offers its page in the web view.
        back(comic);
        // With the stub server stopped, loading chapter index 3 fails and the chapter shows its
        // error view with the web-view button.
        stub.stop();
        comic.showChapter(3);
        ChapterFragment chapter = (ChapterFragment) comic.chapterAdapter.getCurrentFragment();
        waitFor(() -> chapter.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, chapter.btnView.getVisibility());
        // The button's position is made relative to the touch layer, since touches go to that
        // layer and not to the button itself; its centre is touched.
        int[] button = new int[2];
        int[] layer = new int[2];
        chapter.btnView.getLocationInWindow(button);
        comic.touchView.getLocationInWindow(layer);
        touch(comic, button[0] - layer[0] + chapter.btnView.getWidth() / 2f,
                button[1] - layer[1] + chapter.btnView.getHeight() / 2f, 50);
        waitFor(() -> webView(comic) != null);
        FastWebView web = webView(comic);
        assertNotNull("the chapter's page did not open in the web view", web);
        // The web view opens at the fourth chapter's page on the stub site.
        assertEquals("https://comic.example/book/1/chapter/4", web.getArguments().getString("url"));

        showMenu(comic);
        tap(comic.findViewById(R.id.iv_more));
        // Exit in the more popup finishes the reader.
        tap(comic.morePopupWindow.llExit);
        assertTrue(comic.isFinishing());
    }

    private static FastWebView webView(ComicActivity comic) {
        // Returns the first web-view fragment in the reader's fragment manager, or null.
        for (Fragment f : comic.getSupportFragmentManager().getFragments()) {
            if (f instanceof FastWebView) {
                return (FastWebView) f;
            }
        }
        return null;
    }

    private static MaterialIntroView intro(ComicActivity comic) {
        // Intro views are added directly to the window's decor view, so only its direct children
        // are checked; null means no tutorial step is showing.
        ViewGroup decor = (ViewGroup) comic.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MaterialIntroView) {
                return (MaterialIntroView) decor.getChildAt(i);
            }
        }
        return null;
    }
}
