/*
 * Base screen for reading one book: a subclass supplies the book source, layout and popup, and
 * this class binds the views, builds the presenter, and routes taps, keys, panels and
 * text-to-speech commands to it. onCreate reads the "book.path" extra, hashes it to a book id,
 * creates the source and presenter, binds the layout, then posts presenter.resume() on the pager
 * so it runs after onCreate returns. The presenter later calls back through the BookListView
 * methods, above all showChapters, which installs the pager adapter, chooses an auto-scroller and
 * sets initialized. Touches first go to the current ReaderPageFragment; a tap it leaves unhandled
 * is resolved by TouchZones into a page turn or a menu toggle. Panel state lives in the
 * VisibilityHost views and the menuTouchView shield, which hideAllPanels and showMenu keep in step
 * with the system bars.
 */
package com.cyvivia.app.reader.core.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.mobiwise.materialintro.view.MaterialIntroView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.chinese.ChineseActivity;
import com.cyvivia.app.reader.comic.ComicActivity;
import com.cyvivia.app.reader.core.customviews.DayNightImageView;
import com.cyvivia.app.reader.core.customviews.HorizontalAutoScrollView;
import com.cyvivia.app.reader.core.customviews.ReaderPager;
import com.cyvivia.app.reader.core.customviews.TouchEventView;
import com.cyvivia.app.reader.core.dialogs.AddNameDialog;
import com.cyvivia.app.reader.core.dialogs.AddNoteDialog;
import com.cyvivia.app.reader.core.dialogs.AddTrashDialog;
import com.cyvivia.app.reader.core.dialogs.DownloadBookDialog;
import com.cyvivia.app.reader.core.dialogs.DownloadLimitDialog;
import com.cyvivia.app.reader.core.dialogs.TextToSpeechConfigDialog;
import com.cyvivia.app.reader.core.dialogs.WebViewDialog;
import com.cyvivia.app.reader.core.download.DownloadService;
import com.cyvivia.app.reader.core.texttospeech.TextToSpeechService;
import com.cyvivia.app.reader.core.tranforms.HorizontalPageView;
import com.cyvivia.app.reader.core.views.setting.SettingFragment;
import com.cyvivia.app.reader.core.views.setting.music.BackgroundMusicFragment;
import com.cyvivia.app.reader.core.views.share.ShareDialogFragment;
import com.cyvivia.app.reader.core.views.tts.TextToSpeechTimerDialog;
import com.cyvivia.app.reader.epub.EpubActivity;
import com.cyvivia.app.reader.novel.NovelActivity;
import com.cyvivia.app.reader.txt.TxtActivity;
import com.cyvivia.app.ui.font.FontOnlineFragment;

import java.util.List;

import unnamed.ActivityEventSubscriber;
import unnamed.AppConfig;
import unnamed.AutoScrollController;
import unnamed.BookEntity;
import unnamed.BookListView;
import unnamed.BookSource;
import unnamed.Bookmark;
import io.reactivex.CompletableEmitter;
import io.reactivex.disposables.Disposable;
import unnamed.ChapterReaderPresenter;
import unnamed.ClipboardUtils;
import unnamed.ReaderColorUtils;
import io.reactivex.Completable;
import unnamed.CurrentFragmentPagerAdapter;
import unnamed.DisplayUtils;
import unnamed.DisplayCutoutListener;
import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.shape.Focus;
import unnamed.FragmentNavigator;
import unnamed.GestureCallback;
import unnamed.HashUtils;
import unnamed.HorizontalAutoScroller;
import unnamed.ImageCache;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.AppLogger;
import unnamed.NovelConfig;
import unnamed.PagerAutoScroller;
import unnamed.ReadClock;
import unnamed.ReadEventListener;
import unnamed.ReadLoadingDialog;
import unnamed.ReadTheme;
import unnamed.ReaderActions;
import unnamed.EventBus;
import unnamed.ReaderPageFragment;
import unnamed.ReaderPagerAdapter;
import co.mobiwise.materialintro.shape.FocusGravity;
import unnamed.StatusBarUtils;
import unnamed.SystemBarVisibility;
import unnamed.TitledLink;
import unnamed.ToastUtils;
import unnamed.TouchZones;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.UiUtils;
import unnamed.ViewUtils;
import unnamed.VisibilityHost;

/**
 * Implements both the presenter's view contract (BookListView) and the touch layer's callbacks
 * (ReadEventListener), so most public methods either forward a setting to the presenter or change
 * which panels are shown; the system-UI listener hooks the decor view for the delayed bar hiding.
 */
public abstract class ReadActivity extends AppCompatActivity
        implements BookListView, ReadEventListener, View.OnSystemUiVisibilityChangeListener {

    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;

    @BindView(R.id.menu_touch_view)
    public View menuTouchView;

    @BindView(R.id.menu_view)
    public VisibilityHost menuView;

    @BindView(R.id.config_view)
    public VisibilityHost configView;

    @BindView(R.id.more_config_view)
    public VisibilityHost moreConfigView;

    @BindView(R.id.font_view)
    public VisibilityHost fontView;

    @BindView(R.id.tts_controller_view)
    public VisibilityHost ttsControlView;

    @BindView(R.id.theme_config_view)
    public VisibilityHost themeConfigView;

    @BindView(R.id.page_position_view)
    public VisibilityHost pagePositionView;

    @BindView(R.id.auto_scroll_view)
    public VisibilityHost autoScrollView;

    @BindView(R.id.header_view)
    public VisibilityHost headerView;

    @BindView(R.id.iv_day_night)
    public DayNightImageView ivDayNight;

    @BindView(R.id.content)
    public View content;

    @BindView(R.id.view_tut)
    public View viewTutorial;

    @BindView(R.id.list_chapter)
    public ReaderPager readerPager;

    @BindView(R.id.horizontal_page_view)
    public HorizontalPageView horizontalPageView;

    @BindView(R.id.horizontal_auto_scroll_view)
    public HorizontalAutoScrollView horizontalAutoScrollView;

    /**
     * Stays false until showChapters has installed an adapter and auto-scroller; isScrollBlocked
     * and isPageLocked report true while it is false.
     */
    public boolean initialized = false;
    /**
     * True when the background's visible color is not black; passed to every StatusBarUtils call
     * so the status-bar style matches the page background.
     */
    public boolean nightMode = false;

    /**
     * Found by id after ButterKnife.bind instead of being bound, then wired to the pager, this
     * activity and the subclass popup.
     */
    public TouchEventView touchView;

    public ReaderActions presenter;

    public String bookPath;

    public String bookId;

    public BookSource bookSource;

    public CurrentFragmentPagerAdapter pageAdapter;

    /**
     * Chosen in showChapters: HorizontalAutoScroller for page types 3 to 6, PagerAutoScroller
     * otherwise; null before the first showChapters, which every user checks.
     */
    public AutoScrollController autoScroller;

    /**
     * Set only by setFavorite.
     */
    public boolean tutorialActive;
    /**
     * The running tutorial chain; while it is not disposed, hideAllPanels refuses to close
     * anything and returns true, and onDestroy disposes it.
     */
    public Disposable tutorialSequence;
    /**
     * Display-cutout safe insets, filled from the first applied window insets and subtracted from
     * the screen size when the pager has not been measured yet.
     */
    public final Rect displayInsets = new Rect();

    /**
     * Bound to the main looper so the delayed system-bar hide runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept in a field so the same Runnable instance is posted and removed; removeCallbacks matches
     * by identity, so a fresh method reference each time would never be found.
     */
    public final Runnable startPresenterTask = this::resumePresenter;

    /**
     * Handles both clock ticks and battery updates; registered by registerClockReceiver and
     * unregistered by showRefreshing.
     */
    public final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                if (presenter != null) {
                    // Guarded because the receiver can fire after onDestroy has cleared nothing
                    // but before the presenter exists when onCreate failed.
                    presenter.updateClock();
                }
            }
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                if (presenter != null) {
                    // The level is turned into a percentage with multiplication first, so integer
                    // division keeps precision: level 3 of scale 4 gives 100*3/4 = 75, where
                    // 3/4*100 would give 0; a missing level extra counts as 0.
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                    presenter.setBrightnessLevel(100 * level / scale);
                }
            }
        }
    };

    /**
     * Target of startPresenterTask; relies on onCreate having set presenter before posting it.
     */
    private void resumePresenter() {
        presenter.resume();
    }

    /**
     * Listens on LocalBroadcastManager for the text-to-speech service: "action.page.tts" moves the
     * reader to the chapter being spoken, "action.stop.tts" acts on the TTS control panel.
     */
    public final BroadcastReceiver ttsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.page.tts".equals(intent.getAction())) {
                // A missing extra falls back to chapter 0; the pager is moved without animation
                // and the presenter then jumps to offset 0 of that chapter.
                int chapIndex = intent.getIntExtra("book.chap.chapIndex", 0);
                setChapterCount(chapIndex);
                presenter.jumpToPosition(chapIndex, 0);

            } else if ("action.stop.tts".equals(intent.getAction())) {
                ttsControlView.isExpanded();
            }
        }
    };

    /**
     * Same identity rule as startPresenterTask: onSystemUiVisibilityChange and onStop remove
     * exactly this Runnable.
     */
    public final Runnable hideSystemUiTask = this::hideSystemUi;

    /**
     * Called once from onCreate with the "book.path" extra, before createPresenter, which reads
     * the resulting bookSource field.
     */
    public abstract BookSource createBookSource(String path);

    /**
     * Passed to setContentView; the layout must contain every id bound above plus touch_view, or
     * binding and the later findViewById fail.
     */
    public abstract int getLayoutId();

    /**
     * Handed to touchView as its popup view during onCreate.
     */
    public abstract GestureCallback createPopup();

    /** The presenter over this reader's book source; a reader may supply its own. */
    public ReaderActions createPresenter(String bookId) {
        // Reads the bookSource field, so it only works after createBookSource has filled it in
        // onCreate.
        return new ChapterReaderPresenter(bookSource, bookId);
    }

    /**
     * Chooses the reader activity from the book type: 2 comic, 3 EPUB, 4 plain text, 5 the Chinese
     * reader when AppConfig enables it and otherwise the novel reader, any other value the novel
     * reader; the path travels as the "book.path" extra that onCreate reads.
     */
    public static void openBook(Context context, String path, int type) {
        Intent intent;
        switch (type) {
            case 2: {
                intent = new Intent(context, ComicActivity.class);
                break;
            }
            case 3: {
                intent = new Intent(context, EpubActivity.class);
                break;
            }
            case 4: {
                intent = new Intent(context, TxtActivity.class);
                break;
            }
            case 5: {
                if (AppConfig.getInstance().isChineseReaderEnabled()) {
                    intent = new Intent(context, ChineseActivity.class);
                } else {
                    intent = new Intent(context, NovelActivity.class);
                }
                break;
            }
            default: {
                intent = new Intent(context, NovelActivity.class);
                break;
            }
        }
        intent.putExtra("book.path", path);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The book is set up only when no presenter exists yet; onNewIntent clears it before
            // recreate so a different path is loaded.
            if (presenter == null) {
                bookPath = getIntent().getStringExtra("book.path");
                // The book id is derived from the path, so the same file always maps to the same
                // id for settings, TTS and the clock.
                bookId = HashUtils.hash(bookPath);
                if (isTtsRunning()) {
                    // Speech still running for a different book is stopped; speech for this same
                    // book keeps playing and is picked up again through openBook.
                    if (!bookId.equals(TextToSpeechService.currentBookId)) {
                        TextToSpeechService.sendStop(this);
                    }
                }

                // Order matters: the default createPresenter reads bookSource, so the source must
                // exist first.
                bookSource = createBookSource(bookPath);
                presenter = createPresenter(bookId);
            }
            // Reached on every successful create so ReadClock knows which book is open.
            ReadClock.getInstance().setBookId(bookId);
        } catch (Exception ex) {
            // Any failure while opening the book logs, shows the message, clears the open-book id
            // and finishes before any layout is set, so no view is ever bound in that case.
            AppLogger.logError(ex);
            ToastUtils.showError(this, ex.getMessage()).show();
            ReadClock.getInstance().setBookId("");
            finish();
            return;
        }

        EventBus bus = EventBus.getInstance();

        bus.register(new ActivityEventSubscriber(this));
        bus.attach(this);
        // Window flags and orientation are applied before setContentView so the first layout
        // already uses the cutout mode and requested orientation.
        setupWindow();
        applyOrientation();
        setContentView(this.getLayoutId());
        // Must follow setContentView, since binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        touchView = findViewById(R.id.touch_view);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
        touchView.setRootView(readerPager);
        touchView.setReadView(this);
        touchView.setPopupView(createPopup());
        // The shield view eats every touch while it is visible, and a press on it closes the open
        // panels.
        menuTouchView.setOnTouchListener(this::onMenuTouch);

        // In day-night mode the page and the icon get a fixed dark color; otherwise the configured
        // background drawable and color are used.
        if (NovelConfig.getInstance().isDayNight()) {
            ViewCompat.setBackground(content, new ColorDrawable(Color.parseColor("#383838")));
            ivDayNight.setBackgroundColor(Color.parseColor("#383838"));
        } else {
            ViewCompat.setBackground(content, UiUtils.loadDrawable(NovelConfig.getInstance().getBackground()));
            ivDayNight.setBackgroundColor(NovelConfig.getInstance().getBackgroundColor());
        }

        // Computed after the background is chosen, then reused by setupWindow-style calls
        // everywhere the status bar is restyled.
        nightMode = ReaderColorUtils.getVisibleColor(NovelConfig.getInstance().getBackgroundColor()) != Color.BLACK;

        StatusBarUtils.setStatusBarStyleForActivity(this, nightMode);

        // Drawers are locked closed so they open only from code, never by an edge swipe.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        horizontalPageView.setReadView(this);
        // The presenter gets its view only after every view it may touch is bound.
        presenter.attachView(this);

        registerTtsReceiver();

        viewTutorial.setOnClickListener(this::onTutorialClick);

        // Removing before posting keeps at most one pending resume on the pager's queue.
        readerPager.removeCallbacks(startPresenterTask);
        readerPager.post(startPresenterTask);

        refreshDayNightIcon();
    }

    /**
     * Lets content draw into the short-edge cutout area on API 28 and later, installs the insets
     * listener that fills displayInsets, hides the system bars and styles the status bar.
     */
    public final void setupWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new DisplayCutoutListener(this));
        }
        SystemBarVisibility.hideSystemBars(getWindow());
        StatusBarUtils.setStatusBarStyleForActivity(this, nightMode);
        // Called before setContentView in onCreate, so it only touches the window, not the bound
        // views.
        SystemBarVisibility.setLayoutMode(this, 0);
    }

    /**
     * Hides panels on the press itself, not on release; returning true keeps the event from
     * reaching the page under the shield.
     */
    private boolean onMenuTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideAllPanels();
        }
        return true;
    }

    @Override
    public void onStop() {
        // Lifecycle is mirrored with onStart: pause here, resume there, each guarded for the
        // failed-create case where presenter stays null.
        if (presenter != null) {
            presenter.onPause();
        }
        super.onStop();
        // A hide still pending after the activity stops is dropped.
        mainHandler.removeCallbacks(hideSystemUiTask);
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        if (!TextToSpeechService.isRunning()) {
            if (autoScroller == null || !autoScroller.isActive()) {
                if (event.getX() > getPageWidth() / 3F && event.getX() < getPageWidth() * 2 / 3F) {
                    if (ReadClock.getInstance().isDoubleTapMenu()) {
                        showMenu();
                    }
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (menuTouchView.getVisibility() != View.VISIBLE) {
            SystemBarVisibility.hideSystemBars(getWindow());
            StatusBarUtils.setStatusBarStyleForActivity(this, nightMode);
        }
    }

    @Override
    public void openMorePopup(View view) {

    }

    /**
     * When the fullscreen flag is cleared the bars have come back; if neither the header nor the
     * TTS panel reports collapsed, a hide is scheduled 2000 ms later, replacing any earlier one.
     */
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            if (!headerView.isCollapsed() && !ttsControlView.isCollapsed()) {
                mainHandler.removeCallbacks(hideSystemUiTask);
                mainHandler.postDelayed(hideSystemUiTask, 2000);
            }
        }
    }

    @Override
    public boolean isTtsRunning() {
        return TextToSpeechService.isRunning();
    }

    private void hideSystemUi() {
        SystemBarVisibility.hideSystemBars(getWindow());
        StatusBarUtils.setStatusBarStyleForActivity(this, nightMode);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onResume();
        }
        applyKeepScreenOn();
        if (horizontalPageView != null) {
            horizontalPageView.setTouchType(ReadClock.getInstance().getTouchType());
        }
    }

    public final void applyKeepScreenOn() {
        // The FLAG_KEEP_SCREEN_ON window flag is added or cleared only when its current state differs from the
        // keep-screen-on setting.
        final int flags = getWindow().getAttributes().flags;
        if (ReadClock.getInstance().isKeepScreenOn()) {
            if ((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else {
            if ((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    @Override
    public void onPageTouch(MotionEvent event) {
        if (pageAdapter == null) return;
        Fragment cur = pageAdapter.getCurrentFragment();
        if (!(cur instanceof ReaderPageFragment)) {
            return;
        }
        ReaderPageFragment fragment = (ReaderPageFragment) cur;
        int ret = fragment.onTouch(event, touchView);
        if (ret != 0) {
            horizontalPageView.setTouchEnabled(false);
            if (ret == 2) {
                presenter.onPageCompleted();
            }
            return;
        }
        // Zone 0 turns back, zone 2 turns forward, anything else toggles the menus
        int areaTouch = TouchZones.getZone(event, getPageWidth(), getPageHeight(), ReadClock.getInstance().getTouchType());
        if (areaTouch == 0) {
            // Zone turns are ignored while the animated horizontal page view is shown, since that
            // view turns pages itself, and while the page is locked.
            if (horizontalPageView.getVisibility() == View.VISIBLE) return;
            if (isPageLocked()) return;
            if (fragment.hasPreviousPage()) {
                fragment.previousPage(NovelConfig.getInstance().isAnimationPage());
            } else {
                // Within-chapter paging comes first; only at the chapter's first or last page does
                // the pager move to the adjacent chapter, with a toast at either end of the book.
                goPreviousPageChecked();
            }
        } else if (areaTouch == 2) {
            if (horizontalPageView.getVisibility() == View.VISIBLE) return;
            if (isPageLocked()) return;
            if (fragment.hasNext()) {
                fragment.nextPage(NovelConfig.getInstance().isAnimationPage());
            } else {
                goNextPage();
            }
        } else {
            // Any other zone toggles UI: during speech the TTS panel, during auto-scroll its
            // panel, otherwise the menu, and the menu only for zone 1 and only when the double-tap
            // menu setting is off.
            horizontalPageView.setTouchEnabled(false);
            if (TextToSpeechService.isRunning()) {
                menuTouchView.setVisibility(View.VISIBLE);
                ttsControlView.isVisible();
                SystemBarVisibility.showSystemBars(getWindow());
                StatusBarUtils.setStatusBarStyleForActivity(this, nightMode);
            } else if (autoScroller != null && autoScroller.isActive()) {
                menuTouchView.setVisibility(View.VISIBLE);
                autoScrollView.isVisible();
                SystemBarVisibility.showSystemBars(getWindow());
                StatusBarUtils.setStatusBarStyleForActivity(this, nightMode);
            } else if (!ReadClock.getInstance().isDoubleTapMenu() && areaTouch == 1) {
                showMenu();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();

        if (TextToSpeechService.isRunning()) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                if (action == KeyEvent.ACTION_DOWN) {
                    TextToSpeechService.sendToggle(this);
                }
                return true;
            }
        } else {
            // With volume keys enabled, volume up means previous page and volume down next page,
            // both swapped when the reversed setting is on; each only turns pages for scroll types
            // 3 to 6.
            if (ReadClock.getInstance().isVolumeKeyEnabled()) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_VOLUME_UP: {
                        if (handleVolumeKey(action, ReadClock.getInstance().isVolumeKeyReversed())) {
                            return true;
                        }
                        break;
                    }
                    case KeyEvent.KEYCODE_VOLUME_DOWN: {
                        if (handleVolumeKey(action, !ReadClock.getInstance().isVolumeKeyReversed())) {
                            return true;
                        }
                        break;
                    }
                    case KeyEvent.KEYCODE_HEADSETHOOK: {
                        if (action == KeyEvent.ACTION_DOWN) {
                            toggleMenuOnTap();
                        }
                        // The headset button is consumed on both press and release, but only the
                        // press toggles the menu.
                        return true;
                    }
                }
            }
            // D-pad keys are handled whether or not the volume-key setting is on: up and left go
            // back, down and right go forward.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    if (handleVolumeKey(action, false)) {
                        return true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    if (handleVolumeKey(action, true)) {
                        return true;
                    }
                    break;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Turns the page for the paged scroll types 3 to 6 and returns true for both press and release
     * so the key's default action, such as a volume change, never runs; one press turns one page
     * because only ACTION_DOWN acts. Other types return false and the key passes on.
     */
    public final boolean handleVolumeKey(int action, boolean next) {
        int pageType = NovelConfig.getInstance().getScroll();
        switch (pageType) {
            case 3: {
                if (action == KeyEvent.ACTION_DOWN) {
                    turnPageWithAnimation(false, next);
                }
                return true;
            }
            case 4: {
                if (action == KeyEvent.ACTION_DOWN) {
                    turnPageWithAnimation(NovelConfig.getInstance().isAnimationPage(), next);
                }
                return true;
            }
            case 5:
            case 6: {
                if (action == KeyEvent.ACTION_DOWN) {
                    animatePage(NovelConfig.getInstance().isAnimationPage(), next);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * With animation, a synthetic tap is fed to the horizontal page view so it runs its own turn:
     * at 80% of the width for next and 20% for previous, at 80% of the height; a 1000 by 2000 view
     * gets taps at (800, 1600) or (200, 1600). Without animation the turn goes straight to
     * nextPage or previousPage.
     */
    public final void animatePage(boolean animated, boolean next) {
        if (animated) {
            if (next) {
                horizontalPageView.handleTouch(TouchZones.createTouchEvent(horizontalAutoScrollView.getWidth() * 0.8F,
                        horizontalAutoScrollView.getHeight() * 0.8F,
                        MotionEvent.ACTION_DOWN));
                horizontalPageView.handleTouch(TouchZones.createTouchEvent(horizontalAutoScrollView.getWidth() * 0.8F,
                        horizontalAutoScrollView.getHeight() * 0.8F,
                        MotionEvent.ACTION_UP));
            } else {
                horizontalPageView.handleTouch(TouchZones.createTouchEvent(horizontalAutoScrollView.getWidth() * 0.2F,
                        horizontalAutoScrollView.getHeight() * 0.8F,
                        MotionEvent.ACTION_DOWN));
                horizontalPageView.handleTouch(TouchZones.createTouchEvent(horizontalAutoScrollView.getWidth() * 0.2F,
                        horizontalAutoScrollView.getHeight() * 0.8F,
                        MotionEvent.ACTION_UP));
            }
        } else {
            if (next) {
                nextPage(false);
            } else {
                previousPage(false);
            }
        }
    }

    /**
     * Used for scroll types 3 and 4, where there is no animated page view and the fragment or
     * pager turns the page.
     */
    public final void turnPageWithAnimation(boolean animated, boolean next) {
        if (next) {
            nextPage(animated);
        } else {
            previousPage(animated);
        }
    }

    @Override
    public void onPageCompleted() {
        presenter.onPageCompleted();
    }

    /**
     * Mirrors the tap-zone logic for the headset button: closes everything when the shield is up,
     * otherwise opens the TTS panel, the auto-scroll panel or the menu, in that priority.
     */
    public final void toggleMenuOnTap() {
        boolean canTap = menuTouchView.getVisibility() == View.VISIBLE;
        if (canTap) {
            hideAllPanels();
        } else {
            if (TextToSpeechService.isRunning()) {
                menuTouchView.setVisibility(View.VISIBLE);
                ttsControlView.isVisible();
            } else if (autoScroller != null && autoScroller.isActive()) {
                menuTouchView.setVisibility(View.VISIBLE);
                autoScrollView.isVisible();
            } else {
                showMenu();
            }
        }
    }

    @Override
    public boolean isScrollBlocked() {
        if (initialized && !TextToSpeechService.isRunning()) {
            if (autoScroller == null || !autoScroller.isActive()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The menu or a panel is open while the touch shield over the page is shown.
     */
    @Override
    public boolean isMenuShowing() {
        return menuTouchView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isPageLocked() {
        if (initialized) {
            if (autoScroller == null || !autoScroller.isActive()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (touchView.isSelecting()) {
            touchView.exitSelection();
            return;
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        if (hideAllPanels()) {
            return;
        }
        if (!ReadClock.getInstance().isKeepTtsOnExit() && TextToSpeechService.isRunning()) {
            TextToSpeechService.sendStop(this);
        }
        ReadClock.getInstance().setBookId("");
        super.onBackPressed();
    }

    /**
     * Returns true when back should stop here. A running tutorial or an animating header blocks
     * everything. Hiding the shield and closing drawers never decide the result; the panels are
     * then asked in a fixed order, and the first whose isExpanded() returns true ends the walk
     * with true.
     */
    public final boolean hideAllPanels() {
        if (tutorialSequence != null
                && !tutorialSequence.isDisposed()) {
            return true;
        }
        if (headerView.isAnimating()) {
            return true;
        }
        if (menuTouchView.getVisibility() == View.VISIBLE) {
            menuTouchView.setVisibility(View.GONE);
            SystemBarVisibility.hideSystemBars(getWindow());
            StatusBarUtils.setStatusBarStyleForActivity(this, nightMode);
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        }
        // For the menu and the settings-style panels, the header and page-position bar are handled
        // along with them; the TTS and auto-scroll panels leave them alone.
        if (menuView.isExpanded()) {
            hideNightIcon();
            headerView.isExpanded();
            pagePositionView.isExpanded();
            return true;
        }
        if (configView.isExpanded()) {
            headerView.isExpanded();
            pagePositionView.isExpanded();
            return true;
        }
        if (moreConfigView.isExpanded()) {
            headerView.isExpanded();
            pagePositionView.isExpanded();
            return true;
        }
        if (fontView.isExpanded()) {
            headerView.isExpanded();
            pagePositionView.isExpanded();
            return true;
        }
        if (ttsControlView.isExpanded()) {
            return true;
        }
        if (themeConfigView.isExpanded()) {
            headerView.isExpanded();
            pagePositionView.isExpanded();
            return true;
        }
        if (autoScrollView.isExpanded()) {
            return true;
        }
        return false;
    }

    /**
     * The presenter is told first, then the menu, night icon, header and position bar are shown
     * and the shield goes up together with the system bars.
     */
    public void showMenu() {
        presenter.onMenuShown();
        menuView.isVisible();
        showNightIcon();
        headerView.isVisible();
        pagePositionView.isVisible();
        menuTouchView.setVisibility(View.VISIBLE);
        SystemBarVisibility.showSystemBars(getWindow());
        StatusBarUtils.setStatusBarStyleForActivity(this, nightMode);
    }

    @OnClick(R.id.iv_day_night)
    public void switchDayNight() {
        // The theme is switched at once; the icon slides down 180 dp in 400 ms, and fillAfter
        // keeps it down until the end callback refreshes its day or night state and slides it
        // back.
        presenter.toggleTheme();
        TranslateAnimation a1 = new TranslateAnimation(0, 0, 0, DisplayUtils.dp(180));
        a1.setInterpolator(new AnticipateOvershootInterpolator(2));
        a1.setFillAfter(true);
        a1.setDuration(400);
        a1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                refreshNightMode(ReadActivity.this);

                TranslateAnimation a2 = new TranslateAnimation(0, 0, DisplayUtils.dp(180), 0);
                a2.setInterpolator(new OvershootInterpolator(2));
                a2.setDuration(400);
                ivDayNight.setAnimation(a2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivDayNight.startAnimation(a1);
    }

    /**
     * Static bridge used from the animation listener to reach the icon refresh.
     */
    public static void refreshNightMode(ReadActivity activity) {
        activity.refreshDayNightIcon();
    }

    @Override
    public void openSettings() {
        Bundle bundle = new Bundle();
        // The settings screen gets this book's id under "book.id" so it can edit per-book
        // settings.
        bundle.putString("book.id", bookId);
        FragmentNavigator.navigateWithArgs(this, SettingFragment.class, bundle);
    }

    @Override
    public void exitReader() {
        // Same exit steps as the last stage of onBackPressed, but finishing directly.
        if (!ReadClock.getInstance().isKeepTtsOnExit() && TextToSpeechService.isRunning()) {
            TextToSpeechService.sendStop(this);
        }
        ReadClock.getInstance().setBookId("");
        finish();
    }

    @Override
    public boolean toggleAutoScroll() {
        // The header's button starts a scroll that is not on yet, with the saved speed.
        if (autoScroller == null) {
            return false;
        }
        if (!autoScroller.isActive()) {
            startAutoScroll();
            return true;
        }
        boolean isScrolling = autoScroller.isRunning();
        if (isScrolling) {
            autoScroller.pause();
        } else {
            autoScroller.resume();
        }
        return !isScrolling;
    }

    @Override
    public void goPreviousPage() {
        // Chapter-level moves through the presenter, bounded by the pager's item range;
        // goPreviousPageChecked and goNextPage below move the pager directly with the same bounds.
        if (readerPager != null) {
            if (readerPager.getCurrentItem() > 0) {
                presenter.previousChapter();
            } else {
                ToastUtils.showWarning(this, R.string.is_first_page).show();
            }
        }
    }

    @Override
    public void nextPage() {
        if (readerPager != null) {
            // With 5 chapters, item 3 may move on (3 < 4) but item 4 shows the last-page toast.
            if (readerPager.getCurrentItem() < pageAdapter.getCount() - 1) {
                presenter.nextChapter();
            } else {
                ToastUtils.showWarning(this, R.string.is_last_page).show();
            }
        }
    }

    public final void goPreviousPageChecked() {
        if (readerPager.getCurrentItem() > 0) {
            readerPager.setCurrentItem(
                    readerPager.getCurrentItem() - 1, NovelConfig.getInstance().isAnimationPage());
        } else {
            ToastUtils.showWarning(this, R.string.is_first_page).show();
        }
    }

    public final void goNextPage() {
        if (readerPager.getCurrentItem() < pageAdapter.getCount() - 1) {
            readerPager.setCurrentItem(
                    readerPager.getCurrentItem() + 1, NovelConfig.getInstance().isAnimationPage());
        } else {
            ToastUtils.showWarning(this, R.string.is_last_page).show();
        }
    }

    @Override
    public void resetPresenter() {
        presenter.reloadBook();
    }

    /**
     * Receives text and note from AddNoteDialog and hands them to the presenter.
     */
    private void saveNoteText(String text, String note) {
        presenter.saveNoteText(text, note);
    }

    @Override
    public void showBookInfo(String bookName, String chapName) {
        AddNoteDialog dialog = new AddNoteDialog(this, bookName, chapName);
        dialog.setListener(this::saveNoteText);
        dialog.show();
    }

    @Override
    public void showThemePanel() {
        themeConfigView.isVisible();
        configView.isExpanded();
    }

    /**
     * Edits the existing bookmark in place and stamps it with the current time before saving.
     */
    private void updateNote(Bookmark bookmark, String text, String note) {
        bookmark.setText(text);
        bookmark.setNote(note);
        bookmark.setTimestamp(System.currentTimeMillis());
        presenter.saveNote(bookmark);
    }

    @Override
    public void onDataRemoved(Object data) {
        if (presenter != null) {
            presenter.onDataRemoved(data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String newPath = intent.getStringExtra("book.path");
        if (!java.util.Objects.equals(bookPath, newPath)) {
            setIntent(intent);
            if (presenter != null) {
                presenter.destroy();
            }
            presenter = null;
            recreate();
        }
    }

    @Override
    public void onDestroy() {
        // The local copy shadows the field; the pending resume is removed so it cannot run on a
        // destroyed presenter.
        ViewGroup readerPager = this.readerPager;
        if (readerPager != null) {
            readerPager.removeCallbacks(startPresenterTask);
        }

        if (presenter != null) {
            presenter.destroy();
        }
        if (tutorialSequence != null
                && !tutorialSequence.isDisposed()) {
            tutorialSequence.dispose();
        }
        // Auto-scroll is stopped only when active, then the TTS receiver is removed and the book
        // source's pending image loads are cancelled.
        if (autoScroller != null
                && autoScroller.isActive()) {
            autoScroller.stop();
        }
        unregisterTtsReceiver();

        if (bookSource != null) {
            ImageCache imageService = bookSource.getImageCache();
            if (imageService != null) {
                imageService.cancelAll();
            }
        }
        super.onDestroy();
    }

    @Override
    public void setChapterCount(int index) {
        readerPager.setCurrentItem(index, false);
    }

    @Override
    public BookSource getBookSource() {
        return bookSource;
    }

    @Override
    public void notifyData(Object data) {
        if (presenter != null) {
            presenter.notifyData(data);
        }
    }

    @Override
    public void setTextSize(int percent) {
        presenter.setTextSize(percent);
    }

    @Override
    public void setFontPath(String path) {
        presenter.setFontFamily(path);
    }

    @Override
    public void setFontName(String name) {
        // The page's font changed: the pages are laid out again (setFontFamily would tell the
        // pages again and loop).
        presenter.reloadContent();
    }

    @Override
    public void setBackgroundImage(String path) {
        presenter.setBackgroundImage(path);
    }

    @Override
    public void setCover(Drawable drawable, int color) {
        nightMode = ReaderColorUtils.getVisibleColor(color) != Color.BLACK;

        StatusBarUtils.setStatusBarStyleForActivity(this, nightMode);
        ViewUtils.setBackgroundDrawableAnimated(content, drawable, 200);
        ivDayNight.setBackgroundColor(color);
    }

    @Override
    public void reloadContent() {
        presenter.reloadContent();
    }

    @Override
    public View getCurrentView() {
        return readerPager.getCurrentView();
    }

    @Override
    public Bitmap getCurrentBitmap() {
        return ViewUtils.captureBitmap(content);
    }

    @Override
    public void setLineHeight(int percent) {
        presenter.setLineHeight(percent);
    }

    /**
     * The choice is saved first. When on, -1 is passed; when off, the stored 0 to 255 brightness
     * is scaled to a fraction, so 128 becomes 128/255, about 0.50.
     */
    @Override
    public void setAutoBrightness(boolean autoBrightness) {
        NovelConfig.getInstance().setAutoBrightness(autoBrightness);
        if (autoBrightness) {
            DisplayUtils.setScreenBrightness(this, -1);
        } else {
            DisplayUtils.setScreenBrightness(this, NovelConfig.getInstance().getBrightness() / 255F);
        }
    }

    @Override
    public void setLetterSpacing(int tenths) {
        presenter.setLetterSpacing(tenths);
    }

    @Override
    public void jumpToPosition(int index, float offset) {
        hideAllPanels();
        setChapterCount(index);
        presenter.jumpToPosition(index, offset);
    }

    @Override
    public void setTopMargin(int value) {
        presenter.setTopMargin(value);
    }

    @Override
    public void setLeftMargin(int value) {
        presenter.setLeftMargin(value);
    }

    @Override
    public void setRightMargin(int value) {
        presenter.setRightMargin(value);
    }

    @Override
    public void setBottomMargin(int value) {
        presenter.setBottomMargin(value);
    }

    @Override
    public void toggleIndent() {
        presenter.toggleIndent();
    }

    @Override
    public void toggleJustify() {
        presenter.toggleJustify();
    }

    /**
     * The "chapter names" switch of the more menu: the presenter keeps the opposite, hide flag.
     */
    @Override
    public void setShowNameChap(boolean show) {
        presenter.setHideChapterName(!show);
    }

    @Override
    public void toggleBookmark() {
        presenter.addBookmark();
    }

    /**
     * Downloads the whole book for offline reading, after the quota check and the confirm dialog.
     */
    @Override
    public void download() {
        presenter.startDownload();
    }

    @Override
    public void setParagraphSpacing(int percent) {
        presenter.setParagraphSpacing(percent);
    }

    @Override
    public void jumpToPage(int index) {
        setChapterCount(index);
        presenter.jumpToPosition(index, 0F);
    }

    @Override
    public void setTextIndent(int value) {
        presenter.setTextIndent(value);
    }

    @Override
    public void setTextStyle(int position) {
        presenter.setTextStyle(position);
    }

    @Override
    public void setPageMargin(int value) {
        presenter.setPageMargin(value);
    }

    @Override
    public void setTextAlign(int value) {
        presenter.setTextAlign(value);
    }

    @Override
    public void applyTheme(ReadTheme theme) {
        // The icon is reset to its day state before the presenter applies the chosen theme.
        ivDayNight.setNight(false);
        presenter.applyTheme(theme);
    }

    @Override
    public void setFontFamily(String path) {
        presenter.setFontFamily(path);
    }

    @Override
    public void setAccentColor(int newAccentColor) {
        // The accent color reaches both the selection cursor and the day-night icon.
        touchView.setCursorColor(newAccentColor);
        ivDayNight.setIconColor(newAccentColor);
    }

    @Override
    public int getCurrentPage() {
        return readerPager.getCurrentItem();
    }

    @Override
    public boolean hasNext() {
        if (pageAdapter != null) {
            Fragment fragment = pageAdapter.getCurrentFragment();
            if (fragment instanceof ReaderPageFragment) {
                ReaderPageFragment pageFragment = (ReaderPageFragment) fragment;
                if (pageFragment.hasNext()) return true;
            }
        }

        return readerPager.getCurrentItem() < pageAdapter.getCount() - 1;
    }

    @Override
    public boolean hasPreviousPage() {
        if (pageAdapter != null) {
            Fragment fragment = pageAdapter.getCurrentFragment();
            if (fragment instanceof ReaderPageFragment) {
                ReaderPageFragment pageFragment = (ReaderPageFragment) fragment;
                if (pageFragment.hasPreviousPage()) return true;
            }
        }

        return readerPager.getCurrentItem() > 0;
    }

    @Override
    public void hideMenu() {
        drawerLayout.openDrawer(GravityCompat.START);
        menuView.isExpanded();
        hideNightIcon();
        headerView.isExpanded();
        pagePositionView.isExpanded();
        menuTouchView.setVisibility(View.GONE);
        SystemBarVisibility.hideSystemBars(getWindow());
        StatusBarUtils.setStatusBarStyleForActivity(this, nightMode);
    }

    @Override
    public void hidePanels() {
        hideAllPanels();
    }

    @Override
    public void nextPage(boolean animated) {
        if (pageAdapter != null) {
            Fragment cur = pageAdapter.getCurrentFragment();
            if (cur instanceof ReaderPageFragment) {
                ReaderPageFragment fragment = (ReaderPageFragment) cur;
                if (fragment.hasNext()) {
                    fragment.nextPage(animated);
                    return;
                }
            }
        }
        readerPager.setCurrentItem(readerPager.getCurrentItem() + 1, animated);
    }

    @Override
    public void previousPage(boolean animated) {
        if (pageAdapter != null) {
            Fragment cur = pageAdapter.getCurrentFragment();
            if (cur instanceof ReaderPageFragment) {
                ReaderPageFragment fragment = (ReaderPageFragment) cur;
                if (fragment.hasPreviousPage()) {
                    fragment.previousPage(animated);
                    return;
                }
            }
        }
        readerPager.setCurrentItem(readerPager.getCurrentItem() - 1, animated);
    }

    @Override
    public int getPageWidth() {
        if (readerPager.getWidth() > 0) {
            return readerPager.getWidth();
        }
        return DisplayUtils.getScreenWidth(this) - displayInsets.left - displayInsets.right;
    }

    @Override
    public int getPageHeight() {
        if (readerPager.getHeight() > 0) {
            return readerPager.getHeight();
        }
        return DisplayUtils.getScreenHeight(this) - displayInsets.top - displayInsets.bottom;
    }

    /**
     * Records the cutout's safe insets, then removes the decor view's insets listener, so only the
     * first insets seen are kept; getDisplayCutout exists from API 28, the same level at which the
     * listener is installed.
     */
    private WindowInsets applyDisplayCutout(View view, WindowInsets insets) {
        if (insets.getDisplayCutout() != null) {
            int insetTop = insets.getDisplayCutout().getSafeInsetTop();
            int insetBottom = insets.getDisplayCutout().getSafeInsetBottom();
            int insetLeft = insets.getDisplayCutout().getSafeInsetLeft();
            int insetRight = insets.getDisplayCutout().getSafeInsetRight();
            displayInsets.set(insetLeft, insetTop, insetRight, insetBottom);
        }
        getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
        return insets;
    }

    /**
     * Public entry for the insets listener; the insets are passed on unchanged.
     */
    public WindowInsets onApplyInsets(View view, WindowInsets windowInsets) {
        applyDisplayCutout(view, windowInsets);
        return windowInsets;
    }

    /**
     * Builds one tutorial bubble around the view with the given id; dismissing it by touch
     * completes the emitter, unless the chain was already disposed.
     */
    private void _showTutorialStep(final String text, int viewId, final CompletableEmitter callback) {
        MaterialIntroView.Builder builder = new MaterialIntroView.Builder(ReadActivity.this);
        builder.enableDotAnimation(true);
        builder.enableIcon(false);
        builder.setFocusGravity(FocusGravity.CENTER);
        builder.setFocusType(Focus.MINIMUM);
        builder.setDelayMillis(200);
        builder.enableFadeAnimation(true);
        builder.performClick(false);
        builder.dismissOnTouch(true);
        builder.setInfoText(text);
        builder.setShape(ShapeType.CIRCLE);
        builder.setTarget(findViewById(viewId));
        builder.setListener(v -> {
            if (!callback.isDisposed()) {
                callback.onComplete();
            }
        });
        builder.show();
    }

    /**
     * Opens the menu so the targets are on screen, hides the tutorial hint, then runs ten bubbles
     * one after another: each andThen starts only when the previous bubble completes. Finishing or
     * failing both mark the tutorial as shown.
     */
    public final void showTutorial() {
        hideAllPanels();
        showMenu();
        viewTutorial.setVisibility(View.GONE);
        tutorialSequence = createTutorialStep(getString(R.string.toc_tut_message), R.id.iv_menu_toc)
                .andThen(createTutorialStep(getString(R.string.rotate_tut_message), R.id.iv_menu_rotate))
                .andThen(createTutorialStep(getString(R.string.tts_tut_message), R.id.iv_menu_tts))
                .andThen(createTutorialStep(getString(R.string.config_tut_message), R.id.iv_menu_config))
                .andThen(createTutorialStep(getString(R.string.prev_chap_tut_message), R.id.tv_prev))
                .andThen(createTutorialStep(getString(R.string.next_chap_tut_message), R.id.tv_next))
                .andThen(createTutorialStep(getString(R.string.goto_tut_message), R.id.tv_page_position))
                .andThen(createTutorialStep(getString(R.string.bookmark_tut_message), R.id.iv_bookmark))
                .andThen(createTutorialStep(getString(R.string.autoscoll_tut_message), R.id.iv_auto_scroll))
                .andThen(createTutorialStep(getString(R.string.more_setting_tut_message), R.id.iv_more))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> ReadClock.getInstance().setTutorialShown(true),
                        e -> ReadClock.getInstance().setTutorialShown(true));
    }

    /**
     * Deferred: the bubble is shown only when the chain subscribes to this step, not when the step
     * is created.
     */
    public final Completable createTutorialStep(String text, int viewId) {
        return Completable.create(subscriber -> _showTutorialStep(text, viewId, subscriber));
    }

    @Override
    public void setAutoScrollSpeed(int speed) {
        if (autoScroller != null) {
            autoScroller.setSpeed(speed);
        }
        ReadClock.getInstance().setAutoScrollSpeed(speed);
    }

    @Override
    public void showTimerDialog() {
        TextToSpeechTimerDialog timerDialog = new TextToSpeechTimerDialog(this);
        timerDialog.setPositiveButton(R.string.ok, view -> onTimerConfirmed(timerDialog, view));
        timerDialog.setNegativeButton(R.string.cancel, null);
        timerDialog.show();
    }

    /**
     * The entry is read as minutes and sent as seconds: "15" gives 900. A non-number shows the
     * parse error; when speech is not running nothing is sent and the dialog stays open.
     */
    private void onTimerConfirmed(TextToSpeechTimerDialog dialog, View view) {
        try {
            int minutes = Integer.parseInt(dialog.getMinusText());
            if (TextToSpeechService.isRunning()) {
                dialog.dismiss();
                TextToSpeechService.changeTimer(this, minutes * 60);
            }
        } catch (Exception ex) {
            showToast(ex.getMessage());
        }
    }

    @Override
    public void showRetry() {
        ToastUtils.showInfo(this, R.string.book_download_exist).show();
    }

    @Override
    public void showWebPage(String url) {
        Dialog dialog = new WebViewDialog(this, url);
        dialog.show();
    }

    @Override
    public void pauseTts() {
        if (TextToSpeechService.isRunning()) {
            TextToSpeechService.sendFastForward(this);
        }
    }

    @Override
    public void resumeTts() {
        if (TextToSpeechService.isRunning()) {
            TextToSpeechService.sendSkipNext(this);
        }
    }

    @Override
    public void stopTts() {
        if (TextToSpeechService.isRunning()) {
            TextToSpeechService.sendSkipPrev(this);
        }
    }

    @Override
    public void setAutoScrolling(boolean scrolling) {
        presenter.setAutoScrolling(scrolling);
    }

    @Override
    public void startAutoScroll() {
        if (autoScroller != null) {
            autoScroller.setSpeed(ReadClock.getInstance().getAutoScrollSpeed());
            autoScroller.start();
            hideAllPanels();
        }
    }

    @Override
    public void stopReading() {
        if (autoScroller != null
                && autoScroller.isActive()) {
            autoScroller.stop();
        }
        hideAllPanels();
    }

    @Override
    public void showFontPanel() {
        configView.isExpanded();
        fontView.isVisible();
    }

    @Override
    public void showConfigPanel() {
        configView.isVisible();
        menuView.isExpanded();
        hideNightIcon();
    }

    @Override
    public void reloadLayout() {
        presenter.reloadContent();
    }

    @Override
    public String getBookId() {
        return bookId;
    }

    @Override
    public void showMessage(String text) {
        showWebPage(text);
    }

    @Override
    public void finishActivity() {
        ToastUtils.showSuccess(this, R.string.add_download_success).show();
        DownloadService.startCheck(this);
    }

    @Override
    public void showNoBooks() {
        TextToSpeechConfigDialog dialog = new TextToSpeechConfigDialog(this);
        dialog.show();
    }

    @Override
    public void showToast(String mesage) {
        ToastUtils.showText(this, mesage).show();
    }

    @Override
    public void readSelectionAloud() {
        // The selected text is read before selection mode is left, then spoken by the presenter.
        presenter.speakText(touchView.getTextSelection());
        touchView.exitSelection();
    }

    @Override
    public void shareText() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, bookPath);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, null));
    }

    private void addTrashFromDialog(AddTrashDialog trashDialog, View view) {
        // An empty find text does nothing and the dialog stays open; a regex that fails to compile
        // raises here, so the error is shown, no rule is added and the dialog stays open.
        if (!TextUtils.isEmpty(trashDialog.getFindText())) {
            try {
                // Compiles the pattern first so an invalid regex is reported
                if (trashDialog.isRegex()) {
                    "".replaceAll(trashDialog.getFindText(), "");
                }
                presenter.addTrashRule(trashDialog.getFindText(), trashDialog.isRegex(), trashDialog.isEnable());
                trashDialog.dismiss();
            } catch (Exception ex) {
                ToastUtils.showError(this, ex.getMessage()).show();
            }
        }
    }

    @Override
    public void showAddNameDialog() {
        // The selection seeds the dialog's find text; selection mode ends before the dialog opens.
        String selectedText = touchView.getTextSelection();
        touchView.exitSelection();
        AddNameDialog dialog = new AddNameDialog(this);
        dialog.setFindText(selectedText);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.add, view -> addNameFromDialog(dialog, view));
        dialog.show();
    }

    private void addNameFromDialog(AddNameDialog nameDialog, View view) {
        // Both find and replace text are required; only the case-insensitive variant is
        // test-compiled with the "(?i)" prefix before the rule is added.
        if (!TextUtils.isEmpty(nameDialog.getFindText())
                && !TextUtils.isEmpty(nameDialog.getReplaceText())) {
            try {
                // Compiles the pattern first so an invalid regex is reported
                if (nameDialog.isIgnoreCase()) {
                    "".replaceAll("(?i)" + nameDialog.getFindText(), "");
                }
                presenter.addNameRule(nameDialog.getFindText(), nameDialog.getReplaceText(),
                        nameDialog.isIgnoreCase(), nameDialog.isGeneral());
                nameDialog.dismiss();
            } catch (Exception ex) {
                ToastUtils.showError(this, ex.getMessage()).show();
            }
        }
    }

    @Override
    public void stopTtsControl() {
        ttsControlView.isExpanded();
        SystemBarVisibility.hideSystemBars(getWindow());
        TextToSpeechService.sendStop(this);
    }

    @Override
    public void startTtsService() {
        TextToSpeechService.sendPause(this);
    }

    @Override
    public void toggleTts() {
        TextToSpeechService.sendToggle(this);
    }

    @Override
    public void resumeTtsService() {
        if (TextToSpeechService.isRunning()) {
            TextToSpeechService.sendFastRewind(this);
        }
    }

    @Override
    public void startTts() {
        menuView.isExpanded();
        hideNightIcon();
        headerView.isExpanded();
        pagePositionView.isExpanded();
        ttsControlView.isVisible();
        TextToSpeechService.startTts(this, bookId, getCurrentPage(), getCurrentTextPosition());
    }

    @Override
    public void stopTtsAndConfig() {
        TextToSpeechService.sendStop(this);
        TextToSpeechConfigDialog dialog = new TextToSpeechConfigDialog(this);
        dialog.show();
    }

    @Override
    public void closeRightDrawer() {
        drawerLayout.openDrawer(GravityCompat.END);
    }

    @Override
    public void hideRightDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    @Override
    public void copySelection() {
        String text = touchView.getTextSelection();
        touchView.exitSelection();
        ClipboardUtils.copy(this, text);
        ToastUtils.showWarning(this, R.string.copied).show();
    }

    @Override
    public void markSelection() {
        String text = touchView.getTextSelection();
        touchView.exitSelection();
        presenter.addSelection(text);
        drawerLayout.openDrawer(GravityCompat.END);
        presenter.setTitleText(text);
    }

    @Override
    public void searchSelection() {
        String text = touchView.getTextSelection();
        touchView.exitSelection();
        presenter.searchText(text);
    }

    @Override
    public void onPageProgress(int chapterIndex, int pageIndex, int count) {
        if (chapterIndex == getCurrentPage()) {
            presenter.setProgress(pageIndex, count);
        }
    }

    @Override
    public void showBookDetails(String coverUrl,
                                String summary,
                                String author,
                                String shortIntro,
                                String language) {
        ShareDialogFragment.newInstance(coverUrl, summary, shortIntro, author, language)
                .show(getSupportFragmentManager(), "");
    }

    @Override
    public void showChapters(int type, List<TitledLink> chapters, int startPage) {
        int direction = type == 1 ? 1 : 0;
        pageAdapter = createPageAdapter(type, chapters);
        // Types 5 (slide) and 6 (curl) show horizontalPageView with page animation 1 and 2, as the
        // config panel's buttons name them. Types 3 (none) and 4 hide it but still page
        // horizontally. Every other type auto-scrolls the chapter pager.
        switch (type) {
            case 3:
            case 4: {
                horizontalPageView.setVisibility(View.GONE);
                touchView.setHorizontalPageView(null);
                autoScroller = new HorizontalAutoScroller(this, horizontalAutoScrollView);
                break;
            }
            case 5: {
                horizontalPageView.setVisibility(View.VISIBLE);
                horizontalPageView.setPageAnimation(1);
                touchView.setHorizontalPageView(horizontalPageView);
                autoScroller = new HorizontalAutoScroller(this, horizontalAutoScrollView);
                break;
            }
            case 6: {
                horizontalPageView.setVisibility(View.VISIBLE);
                horizontalPageView.setPageAnimation(2);
                touchView.setHorizontalPageView(horizontalPageView);
                autoScroller = new HorizontalAutoScroller(this, horizontalAutoScrollView);
                break;
            }
            default: {
                horizontalPageView.setVisibility(View.GONE);
                touchView.setHorizontalPageView(null);
                autoScroller = new PagerAutoScroller(this, readerPager);
                break;
            }
        }
        // Set before the adapter is installed so page locks lift as soon as pages appear.
        initialized = true;
        readerPager.setDirection(direction);
        readerPager.setAdapter(pageAdapter, startPage);
        // Each newly selected chapter index is saved through the presenter via notifyPageChanged.
        readerPager.setOnPageChangeListener(new ReaderPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                ReadActivity.notifyPageChanged(ReadActivity.this, position);
            }
        });
    }

    public CurrentFragmentPagerAdapter createPageAdapter(int type, List<TitledLink> chapters) {
        return new ReaderPagerAdapter(type, chapters, getSupportFragmentManager());
    }

    /**
     * Static bridge from the anonymous listener to savePageIndex.
     */
    public static void notifyPageChanged(ReadActivity activity, int index) {
        activity.savePageIndex(index);
    }

    public final void savePageIndex(int index) {
        presenter.savePageIndex(index);
    }

    @Override
    public String getTtsSampleText() {
        if (pageAdapter != null) {
            Fragment fragment = pageAdapter.getCurrentFragment();
            String text = null;
            if (fragment instanceof ReaderPageFragment) {
                text = ((ReaderPageFragment) fragment).getTtsText();
            }
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return getString(R.string.demo_tts_text);
    }

    /**
     * Falls back to 0, the chapter start, when no page fragment is current.
     */
    public final int getCurrentTextPosition() {
        if (pageAdapter != null) {
            Fragment fragment = pageAdapter.getCurrentFragment();
            if (fragment instanceof ReaderPageFragment) {
                return ((ReaderPageFragment) fragment).getTextPosition();
            }
        }
        return 0;
    }

    @Override
    public void reloadCurrentPage() {
        if (pageAdapter != null) {
            Fragment fragment = pageAdapter.getCurrentFragment();
            if (fragment instanceof ReaderPageFragment) {
                ((ReaderPageFragment) fragment).reloadPage();
            }
        }
    }

    @Override
    public void showEmptyState() {
        DownloadLimitDialog dialog = new DownloadLimitDialog(this);
        dialog.show();
    }

    @Override
    public void registerClockReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, filter);
    }

    @Override
    public void clearSelection() {
        touchView.exitSelection();
    }

    @Override
    public void showRefreshing() {
        // Must follow registerClockReceiver, since Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(timeTickReceiver);
    }

    /**
     * The icon follows the stored day-night flag rather than tracking state of its own.
     */
    public final void refreshDayNightIcon() {
        boolean isNight = NovelConfig.getInstance().isDayNight();
        ivDayNight.setNight(isNight);
    }

    @Override
    public void setBrightness(float brightness) {
        DisplayUtils.setScreenBrightness(this, brightness / 255f);
    }

    @Override
    public void setReadingTimer(long time) {
        presenter.setReadingTimer(time);
    }

    @Override
    public void setTextColor(String color) {
        presenter.setBackgroundColor(color);
    }

    @Override
    public void setScrollProgress(float progress) {
        presenter.setScrollProgress(progress);
    }

    @Override
    public void setAutoTurnInterval(long time) {
        presenter.setAutoTurnInterval(time);
    }

    @Override
    public void setReadSpeed(int speed) {
        presenter.setReadSpeed(speed);
    }

    @Override
    public void showNotice(String notice) {
        DownloadBookDialog downloadDialog = new DownloadBookDialog(this, notice);
        downloadDialog.setNegativeButton(R.string.cancel, null);
        downloadDialog.setPositiveButton(R.string.download,
                view -> onDownloadConfirmed(downloadDialog, view));
        downloadDialog.show();
    }

    private void onDownloadConfirmed(DownloadBookDialog dialog, View view) {
        // The dialog's checkbox state decides what the presenter downloads; the dialog closes
        // afterwards.
        presenter.downloadBook(dialog.isDownloadChecked());
        dialog.dismiss();
    }

    @Override
    public void resetReading() {
        presenter.resetTimer();
    }

    @Override
    public void openBook(BookEntity book) {
        if (ReadClock.getInstance().isTutorialShown()) {
            viewTutorial.setVisibility(View.GONE);
        } else {
            viewTutorial.setVisibility(View.VISIBLE);
        }
        if (TextToSpeechService.isRunning()) {
            TextToSpeechService.requestState(this);
        }
    }

    /**
     * The icon is made visible as the slide-in starts and stays visible at the end.
     */
    public final void showNightIcon() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.menu_night_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivDayNight.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivDayNight.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivDayNight.startAnimation(animation);
    }

    /**
     * The icon stays visible while it slides out and becomes INVISIBLE, keeping its layout space,
     * when the animation ends.
     */
    public final void hideNightIcon() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.menu_night_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivDayNight.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivDayNight.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivDayNight.startAnimation(animation);
    }

    @Override
    public void showMoreConfig() {
        configView.isExpanded();
        moreConfigView.isVisible();
    }

    @Override
    public void showEditNote(Bookmark bookmark) {
        // Opens the note dialog prefilled from the bookmark; saving goes through updateNote.
        AddNoteDialog dialog = new AddNoteDialog(this, bookmark.getText(), bookmark.getNote());
        dialog.setListener((text, note) -> updateNote(bookmark, text, note));
        dialog.show();
    }

    @Override
    public void setFavorite(boolean marked) {
        tutorialActive = marked;
    }

    @Override
    public void showFontOnline() {
        FragmentNavigator.navigate(this, FontOnlineFragment.class);
    }

    @Override
    public void resumeReading() {
        presenter.resumeReading();
    }

    @Override
    public void setTimestamp(long timestamp) {
        ReadLoadingDialog dialog = new ReadLoadingDialog(this);
        dialog.setOnDismissListener(this::resetTimer);
        dialog.show();
    }

    @Override
    public void showBackgroundMusic() {
        FragmentNavigator.navigate(this, BackgroundMusicFragment.class);
    }

    @Override
    public void showLoading() {
        ToastUtils.showSuccess(this, R.string.add_download_success).show();
    }

    @Override
    public void showDeleteDialog() {
        String selectedText = touchView.getTextSelection();
        touchView.exitSelection();
        AddTrashDialog dialog = new AddTrashDialog(this);
        dialog.setFindText(selectedText);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.delete, view -> addTrashFromDialog(dialog, view));
        dialog.show();
    }

    @Override
    public void applyOrientation() {
        try {
            int orientation = ReadClock.getInstance().getOrientation();
            switch (orientation) {
                case 1: {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                }
                case 2: {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void onTutorialClick(View view) {
        showTutorial();
    }

    @Override
    public void setPagePosition(int index) {
        if (pageAdapter != null) {
            Fragment fragment = pageAdapter.getCurrentFragment();
            if (fragment instanceof ReaderPageFragment) {
                ((ReaderPageFragment) fragment).setPagePosition(index);
            }
        }
    }

    /** Closing the reminder starts the reading timer again. */
    private void resetTimer(DialogInterface dialogInterface) {
        presenter.resumeReading();
    }

    @Override
    public void softLinkClicked(String url) {
        hideAllPanels();
        presenter.jumpToChapterUrl(url);
    }

    @Override
    public void jumpToUrl(String url) {
        hideAllPanels();
        presenter.jumpToUrl(url);
    }

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach it;
     * onDestroy unregisters it.
     */
    public void registerTtsReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.page.tts");
        filter.addAction("action.stop.tts");
        LocalBroadcastManager.getInstance(this).registerReceiver(ttsReceiver, filter);
    }

    public void unregisterTtsReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(ttsReceiver);
    }
}
