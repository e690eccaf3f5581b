/*
 * Android activity that hosts the comic reader. It builds a ComicBookSource, a hashed book id and
 * a ComicPresenterImpl from the "book.path" intent extra, then binds the layout and attaches
 * itself to the presenter as the reader view. It turns taps, double taps, long presses, volume,
 * headset and d-pad keys and menu actions into page moves, either inside the current chapter
 * fragment or by moving the chapter pager. Most reading state is sent on to the presenter.
 * chapterAdapter and autoScroller exist only after setupChapters runs, so many methods check them
 * for null. Whether the menu is open is read from the visibility of menuTouchView.
 */
package com.cyvivia.app.reader.comic;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.mobiwise.materialintro.view.MaterialIntroView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.comic.customviews.RtlViewPager;
import com.cyvivia.app.reader.comic.customviews.TouchEventView;
import com.cyvivia.app.reader.comic.dialogs.DownloadBookDialog;
import com.cyvivia.app.reader.comic.dialogs.DownloadLimitDialog;
import com.cyvivia.app.reader.comic.views.more.MorePopupWindow;
import com.cyvivia.app.reader.comic.views.setting.SettingFragment;
import com.cyvivia.app.reader.core.customviews.HorizontalAutoScrollView;
import com.cyvivia.app.reader.core.customviews.ReaderPager;
import com.cyvivia.app.reader.core.download.DownloadService;
import com.cyvivia.app.reader.core.views.colorfilter.ReaderColorFilterView;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.webview.FastWebView;

import java.util.List;

import unnamed.ReadClock;
import unnamed.DisplayUtils;
import unnamed.ReaderSettings;
import unnamed.ReadLoadingDialog;
import unnamed.ActivityEventSubscriber;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import unnamed.ComicChapterAdapter;
import unnamed.TouchZones;
import unnamed.EventBus;
import unnamed.ViewUtils;
import unnamed.ComicPresenter;
import unnamed.ComicReaderView;
import unnamed.AutoScrollController;
import co.mobiwise.materialintro.shape.ShapeType;
import unnamed.ComicBookSource;
import unnamed.HorizontalAutoScroller;
import unnamed.ComicPresenterImpl;
import unnamed.PagerAutoScroller;
import unnamed.ComicViewListener;
import unnamed.AutoScrollHost;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ImageCache;
import unnamed.VisibilityHost;
import unnamed.BookEntity;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import unnamed.TitledLink;
import unnamed.CutoutInsetsListener;
import unnamed.ComicChapterPage;
import unnamed.FragmentNavigator;
import unnamed.SystemBarVisibility;
import unnamed.CrashReporter;
import unnamed.StatusBarUtils;
import unnamed.HashUtils;
import unnamed.ToastUtils;

/**
 * Implements the reader-view, view-listener and auto-scroll-host callbacks plus the system UI
 * visibility listener, so one object receives presenter output, touch input and auto-scroll
 * paging.
 */
public class ComicActivity extends AppCompatActivity implements
        ComicReaderView,
        ComicViewListener,
        AutoScrollHost,
        View.OnSystemUiVisibilityChangeListener {

    /**
     * These panels, like the other bound views below, are assigned by ButterKnife.bind in
     * onCreate. They are null before that call, so no code may touch them before setContentView
     * and bind have run.
     */
    @BindView(R.id.root_menu_layout) public View rootMenuLayout;
    @BindView(R.id.header_view) public VisibilityHost headerView;
    @BindView(R.id.auto_scroll_view) public VisibilityHost autoScrollView;
    @BindView(R.id.color_filter_view) public VisibilityHost colorFilterView;
    @BindView(R.id.menu_view) public VisibilityHost menuView;
    @BindView(R.id.config_view) public VisibilityHost configView;
    @BindView(R.id.page_position_view) public VisibilityHost pagePositionView;

    @BindView(R.id.drawer_layout) public DrawerLayout drawerLayout;
    /**
     * Chapter pager. Its current item index is the chapter index used by the paging, bounds and
     * progress methods.
     */
    @BindView(R.id.list_chapter) public RtlViewPager listChapter;
    @BindView(R.id.filter_view) public ReaderColorFilterView filterView;
    @BindView(R.id.content) public View contentView;
    /**
     * Driven by HorizontalAutoScroller, which setupChapters creates for every render type other
     * than 0.
     */
    @BindView(R.id.horizontal_auto_scroll_view) public HorizontalAutoScrollView horizontalAutoScrollView;
    /**
     * onCreate gives it this activity and the chapter pager, so touches over the reader reach this
     * class.
     */
    @BindView(R.id.touch_view) public TouchEventView touchView;
    /**
     * Full-screen overlay shown while a menu or the auto-scroll panel is open. Its visibility is
     * the open/closed marker read by toggleMenu and hideMenus, and any touch on it closes the
     * menus.
     */
    @BindView(R.id.menu_touch_view) public View menuTouchView;
    @BindView(R.id.view_tut) public View viewTutorial;

    /**
     * Safe insets of the display cutout, set by applyDisplayCutout. They stay at zero on devices
     * without a cutout. getViewWidth and getViewHeight subtract them from the screen size while
     * the pager is not yet measured.
     */
    public final Rect contentInsets = new Rect();
    /**
     * bookPath comes from the "book.path" extra and is also the text that shareBook sends. bookId
     * is HashUtils.hash of that path and is handed to the presenter, ReadClock and the detail
     * screen.
     */
    public String bookPath, bookId;

    public ComicBookSource book;
    public ComicPresenter presenter;
    public ComicChapterAdapter chapterAdapter;
    /**
     * Replaced on each setupChapters call: a PagerAutoScroller for render type 0, otherwise a
     * HorizontalAutoScroller.
     */
    public AutoScrollController autoScroller;
    public MorePopupWindow morePopupWindow;

    /**
     * While this subscription is not disposed, hideMenus returns true without closing anything.
     * Back presses and menu taps therefore cannot take the menu away in the middle of the
     * tutorial.
     */
    public Disposable tutorialSequence;
    /**
     * Holds the dark-theme flag. It is passed to setStatusBarStyle every time the system bars are
     * shown or hidden, so the bar style is applied again after each change.
     */
    public boolean statusBarLight = false;
    /**
     * Posted 2000 ms after the system bars reappear while the header is open (see
     * onSystemUiVisibilityChange). It hides them again with the current status bar style.
     */
    public final Runnable hideUiTask = () -> {
        SystemBarVisibility.hideSystemBars(getWindow());
        StatusBarUtils.setStatusBarStyle(getWindow(), statusBarLight);
    };

    /**
     * Main-thread handler for the two delayed tasks. onStop removes hideUiTask and onDestroy
     * removes resetExitTask.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * First half of the back-twice-to-exit gesture. It is set by the first back press and cleared
     * by resetExitTask 2000 ms later.
     */
    public boolean exitPending = false;

    public final Runnable resetExitTask = () -> exitPending = false;

    /**
     * Tells the presenter when the loading dialog closes.
     */
    private void onLoadingDismiss(DialogInterface dialog) {
        presenter.onLoadingDismissed();
    }

    /**
     * Passes the dialog's download checkbox state to the presenter before closing the dialog.
     */
    private void confirmDownload(DownloadBookDialog dialog, View view) {
        presenter.setReadStatus(dialog.isDownloadChecked());
        dialog.dismiss();
    }

    /**
     * Static accessor used by the page-change listener created in onCreate. It reads the field at
     * call time.
     */
    public static ComicPresenter getPresenter(ComicActivity comicActivity) {
        return comicActivity.presenter;
    }

    @Override
    public String getBookId() {
        return bookId;
    }

    @Override
    public void openDetail() {
        // The detail screen receives the hashed bookId under the key "id", not the file path.
        Bundle bundle = new Bundle();
        bundle.putString("id", getBookId());
        FragmentNavigator.open(this, DetailFragment.class, bundle);
    }

    @Override
    public boolean toggleAutoScroll() {
        // Returns the new running state: if the scroller was running it is paused and false comes
        // back, otherwise it is resumed and true comes back.
        boolean playing = autoScroller.isRunning();
        if (playing) autoScroller.pause();
        else autoScroller.resume();
        return !playing;
    }

    @Override
    public Bitmap getCurrentBitmap() {
        return ViewUtils.captureBitmap(contentView);
    }

    @Override
    public void showLoadingDialog(long total) {
        // Each call creates a new dialog. Dismissing it reaches presenter.onLoadingDismissed
        // through onLoadingDismiss.
        ReadLoadingDialog progressDialog = new ReadLoadingDialog(this);
        progressDialog.setOnDismissListener(this::onLoadingDismiss);
        progressDialog.show();
    }

    @Override
    public void openTableOfContents() {
        // Calls isExpanded on the menu, header and position panels, and hides the overlay so
        // toggleMenu treats the menu as closed. It then hides the system bars and opens the drawer
        // from code, because onCreate locks the drawer against gestures.
        menuView.isExpanded();
        headerView.isExpanded();
        pagePositionView.isExpanded();
        menuTouchView.setVisibility(View.GONE);
        SystemBarVisibility.hideSystemBars(getWindow());
        StatusBarUtils.setStatusBarStyle(getWindow(), statusBarLight);
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void showConfigView() {
        // isExpanded is called on the main menu before the config panel's isVisible.
        menuView.isExpanded();
        configView.isVisible();
    }

    @Override
    public void showColorFilterView() {
        // Same sequence as showConfigView, with the color filter panel in place of the config
        // panel.
        menuView.isExpanded();
        colorFilterView.isVisible();
    }

    @Override
    public void openSettings() {
        FragmentNavigator.open(this, SettingFragment.class);
    }

    @Override
    public void onAutoBrightnessChanged(boolean checked) {
        // The setting is stored first. Auto mode passes -1f. Otherwise the stored value is divided
        // by 255, so a saved 128 gives a window brightness of about 0.5.
        ReaderSettings.getInstance().setAutoBrightness(checked);
        if (checked) {
            DisplayUtils.setWindowBrightness(this, -1f);
        } else {
            DisplayUtils.setWindowBrightness(this, ReaderSettings.getInstance().getBrightness() / 255f);
        }
    }

    @Override
    public void onBrightnessChanged(float v) {
        // The slider value uses the same 0–255 scale as the stored brightness, so 255 maps to 1.0.
        DisplayUtils.setWindowBrightness(this, v / 255f);
    }

    @Override
    public void openMorePopup(View view) {
        morePopupWindow.showAsDropDown(view);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onDarkThemeChanged(boolean isOn) {
        // The presenter handles night mode. The status bar style follows the same flag and is
        // remembered in statusBarLight, so later bar show and hide calls keep it.
        presenter.setNightMode(isOn);

        //Update status bar
        boolean isDarkTheme = isOn;

        Window window = getWindow();
        StatusBarUtils.setStatusBarStyle(window, isDarkTheme);
        statusBarLight = isDarkTheme;
    }

    @Override
    public void setColorFilterEnabled(boolean active) {
        filterView.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onColorFilterChanged(int color, int mode) {
        filterView.setFilterColor(color, mode);
    }

    @Override
    public void onOrientationChanged(int orient) {
        // The setting is saved before applyOrientation because applyOrientation reads the
        // orientation back from ReaderSettings.
        ReaderSettings.getInstance().setScreenOrientation(orient);
        applyOrientation();
    }

    @Override
    public void showNextPage(boolean animation) {
        // Tries the current chapter fragment first. The pager moves to the following chapter only
        // when that fragment has no next page or the current page is not a ComicChapterPage.
        if (chapterAdapter != null) {
            Fragment fragment = chapterAdapter.getCurrentFragment();
            if (fragment instanceof ComicChapterPage) {
                ComicChapterPage comicChapterFragment = (ComicChapterPage) fragment;
                if (comicChapterFragment.hasNext()) {
                    comicChapterFragment.showNextPage(animation);
                    return;
                }
            }
        }
        listChapter.setCurrentItem(listChapter.getCurrentItem() + 1, animation);
    }

    /**
     * The auto scrollers turn pages as the reader's keys do.
     */
    @Override
    public void nextPage(boolean animated) {
        showNextPage(animated);
    }

    /**
     * When auto scroll ends by itself at the book's end, its control panel is closed with it.
     */
    @Override
    public void setAutoScrolling(boolean scrolling) {
        if (!scrolling) {
            menuTouchView.setVisibility(View.GONE);
            autoScrollView.isExpanded();
        }
    }

    @Override
    public void onPageAction() {
        presenter.onPageAction();
    }

    @Override
    public void previousChapter() {
        // Bounds check on the pager index. At chapter 0 the presenter is not called and a "first
        // page" warning is shown instead.
        int currentItem = listChapter.getCurrentItem();
        if (currentItem > 0) {
            presenter.prevPage();
        } else {
            ToastUtils.warning(this, R.string.is_first_page).show();
        }
    }

    @Override
    public void shareBook() {
        // Sends the book path as plain text through the system chooser, with no chooser title.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, bookPath);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void nextChapter() {
        // With 5 chapters the last index is 4, so at item 4 a "last page" warning is shown and the
        // presenter is not asked to move.
        int currentItem = listChapter.getCurrentItem();
        if (currentItem < chapterAdapter.getCount() - 1) {
            presenter.nextPage();
        } else {
            ToastUtils.warning(this, R.string.is_last_page).show();
        }
    }

    @Override
    public void openLink(String url) {
        // Menus are closed first, then the link string is handed to the presenter as a chapter
        // selector.
        hideMenus();
        presenter.selectChapter(url);
    }

    @Override
    public void showDownloadDialog(String chapterId) {
        // Cancel only dismisses the dialog. Download goes through confirmDownload, which reports
        // the checkbox state.
        DownloadBookDialog dialog = new DownloadBookDialog(this, chapterId);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.download, v -> confirmDownload(dialog, v));
        dialog.show();
    }

    @Override
    public void onDownloadStarted() {
        // Same toast as onDownloadAdded, and it also asks DownloadService to check its queue.
        ToastUtils.success(this, R.string.add_download_success).show();
        DownloadService.startCheck(this);
    }

    @Override
    public void showDownloadLimit() {
        new DownloadLimitDialog(this).show();
    }

    @Override
    public void onDownloadAdded() {
        ToastUtils.success(this, R.string.add_download_success).show();
    }

    @Override
    public void onDownloadExists() {
        ToastUtils.error(this, R.string.book_download_exist).show();
    }

    @Override
    public void onProgressChanged(float v) {
        presenter.onProgressChanged(v);
    }

    @Override
    public void seekTo(int progress) {
        presenter.seekTo(progress);
    }

    @Override
    public void selectChapter(int page) {
        // Jumps to the chapter without animation and reports progress 0 within it to the
        // presenter.
        listChapter.setCurrentItem(page, false);
        presenter.updateProgress(page, 0f);
    }

    @Override
    public void onReloadClicked() {
        presenter.loadBook();
    }

    @Override
    public int getCurrentChapter() {
        return listChapter.getCurrentItem();
    }

    @Override
    public void onPagePositionChanged(int chapterIndex, int min, int size) {
        // Reports from any chapter other than the pager's current item are dropped, so only the
        // visible chapter drives the presenter's page position.
        if (chapterIndex == listChapter.getCurrentItem()) {
            presenter.updatePage(min, size);
        }
    }

    @Override
    public void openWebView(String menuUrl) {
        FastWebView.display(menuUrl, getSupportFragmentManager());
    }

    @Override
    public void stopAutoScroll() {
        // The scroller is stopped only if one exists and is active. Menus are closed either way.
        if (autoScroller != null && autoScroller.isActive()) {
            autoScroller.stop();
        }
        hideMenus();
    }

    @Override
    public void onThemeChanged(int primary, int textColor) {
        // The status bar style follows the stored dark-theme setting, not the colors passed in.
        // The background fades to the primary color over 200 ms.
        boolean isDarkTheme = ReaderSettings.getInstance().isDarkTheme();
        StatusBarUtils.setStatusBarStyle(getWindow(), isDarkTheme);
        statusBarLight = isDarkTheme;
        ViewUtils.setBackgroundDrawableAnimated(contentView, new ColorDrawable(primary), 200);
    }

    @Override
    public void showMessage(String textColor) {
        ToastUtils.info(this, textColor).show();
    }

    @Override
    public void onImmersiveModeChanged(boolean immersiveMode) {
        presenter.setImmersiveMode(immersiveMode);
    }

    @Override
    public void onBookLoaded(BookEntity book) {
        CrashReporter.report(this, book.getName(), book.getBookSource());
        // The tutorial button stays visible until the setting is true, which showTutorial sets
        // when its sequence ends.
        if (ReaderSettings.getInstance().isShowTutorial()) {
            viewTutorial.setVisibility(View.GONE);
        } else {
            viewTutorial.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void scrollToPage(int chapterIdx) {
        // Does nothing when no chapter adapter exists or the current page is not a
        // ComicChapterPage.
        if (chapterAdapter != null) {
            Fragment fragment = chapterAdapter.getCurrentFragment();
            if (fragment instanceof ComicChapterPage) {
                ((ComicChapterPage) fragment).scrollToPage(chapterIdx);
            }
        }
    }

    @Override
    public void onAutoScrollSpeedChanged(int speed) {
        // The speed is saved even when no scroller exists yet, so the next startAutoScroll picks
        // it up from settings.
        if (autoScroller != null) {
            autoScroller.setSpeed(speed);
        }
        ReaderSettings.getInstance().setAutoScrollSpeed(speed);
    }

    @Override
    public void startAutoScroll() {
        if (autoScroller != null) {
            // The speed is read from settings on every start, so changes made while stopped take
            // effect.
            autoScroller.setSpeed(ReaderSettings.getInstance().getAutoScrollSpeed());
            autoScroller.start();
            hideMenus();
        }
    }

    @Override
    public void showChapter(int chapterPos) {
        listChapter.setCurrentItem(chapterPos, false);
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        // Double taps are ignored while auto scroll is active.
        if (autoScroller != null && autoScroller.isActive()) {
            return;
        }
        float x = event.getX();
        // Opens the menu only for taps in the middle third of the width, and only when the
        // double-tap setting is on. With a width of 900, x must be strictly between 300 and 600.
        if (x > getViewWidth() / 3f && x < 2 * getViewWidth() / 3f && ReaderSettings.getInstance().isDoubleTap()) {
            showMenu();
        }
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // Long presses are ignored during auto scroll. Otherwise the event and touchView are
        // handed to the current chapter fragment.
        if (autoScroller != null && autoScroller.isActive()) {
            return;
        }
        Fragment currentFragment = chapterAdapter.getCurrentFragment();
        if (currentFragment instanceof ComicChapterPage) {
            ComicChapterPage comicFragment = (ComicChapterPage) currentFragment;
            comicFragment.handleTouch(event, touchView);
        }
    }

    @Override
    public ComicBookSource getBookSource() {
        return book;
    }

    /**
     * Single-tap routing. The current chapter fragment gets first say through resolveTouch. Result 0
     * means it left the tap to the activity for zone paging or the menu. Result 2 is turned into a
     * page action. Any other result is ignored.
     */
    @Override
    public void onSingleTap(MotionEvent event) {
        if (chapterAdapter == null) {
            return;
        }
        Fragment currentFragment = chapterAdapter.getCurrentFragment();
        if (!(currentFragment instanceof ComicChapterPage)) {
            return;
        }
        ComicChapterPage comicFragment = (ComicChapterPage) currentFragment;

        int result = comicFragment.resolveTouch(event, touchView);
        switch (result) {
            case 0:
                // The key animation setting also controls animation for tap paging.
                boolean mAnimation = ReaderSettings.getInstance().isKeyAnimationPage();
                // 0: previous zone, 1: center zone, 2: next zone
                int button = TouchZones.getZone(event, getViewWidth(), getViewHeight(),
                        ReaderSettings.getInstance().getTouchType());

                //reverse
                if (ReaderSettings.getInstance().isDirection()) {
                    // The direction setting swaps the outer zones: a tap in zone 0 pages forward
                    // and zone 2 pages back, while the center zone 1 is unchanged.
                    if (button == 0) {
                        button = 2;
                    } else if (button == 2) {
                        button = 0;
                    }
                }

                // Pages inside the chapter when possible. At the chapter's first page it moves to
                // the previous chapter, or shows a warning at chapter 0.
                if (button == 0) {
                    if (comicFragment.hasPrevious()) {
                        comicFragment.showPreviousPage(mAnimation);
                    } else {
                        goPreviousPage();
                    }
                } else if (button == 2) {
                    if (comicFragment.hasNext()) {
                        comicFragment.showNextPage(mAnimation);
                    } else {
                        goNextPage();
                    }
                } else {
                    //Auto scroll
                    if (autoScroller != null && autoScroller.isActive()) {
                        // Any zone other than 0 or 2 lands here. During auto scroll the overlay
                        // and the auto-scroll panel open. Otherwise the menu opens only for zone 1
                        // with double tap off, because with double tap on the menu is left to
                        // onDoubleTap.
                        menuTouchView.setVisibility(View.VISIBLE);
                        autoScrollView.isVisible();
                    } else if (!ReaderSettings.getInstance().isDoubleTap()) {
                        if (button == 1) {
                            showMenu();
                        }
                    }
                }
                break;
            // The fragment asked for a page action, which is sent on to the presenter.
            case 2:
                onPageAction();
                break;

            default:
                break;

        }
    }

    /**
     * Mirror of showNextPage: it steps back inside the current chapter fragment first, then falls
     * back to the previous chapter in the pager.
     */
    public void showPreviousPage(boolean mAnimation) {
        //fragment
        if (chapterAdapter != null) {
            Fragment fragment = chapterAdapter.getCurrentFragment();
            if (fragment instanceof ComicChapterPage) {
                ComicChapterPage comicFragment = (ComicChapterPage) fragment;
                if (comicFragment.hasPrevious()) {
                    comicFragment.showPreviousPage(mAnimation);
                    return;
                }
            }
        }
        //chapter
        listChapter.setCurrentItem(listChapter.getCurrentItem() - 1, mAnimation);
    }

    /**
     * Moves by whole chapters only, with animation taken from settings. Used by tap paging once
     * the fragment has no earlier page.
     */
    public final void goPreviousPage() {
        int currentItem = listChapter.getCurrentItem();
        if (currentItem > 0) {
            boolean mAnimation = ReaderSettings.getInstance().isKeyAnimationPage();
            int nextItem = currentItem - 1;
            listChapter.setCurrentItem(nextItem, mAnimation);
        } else {
            ToastUtils.warning(this, R.string.is_first_page).show();
        }
    }

    /**
     * Forward counterpart of goPreviousPage, checked against the adapter's last index.
     */
    public final void goNextPage() {
        int currentItem = listChapter.getCurrentItem();
        if (currentItem < chapterAdapter.getCount() - 1) {
            boolean mAnimation = ReaderSettings.getInstance().isKeyAnimationPage();
            int nextItem = currentItem + 1;
            listChapter.setCurrentItem(nextItem, mAnimation);
        } else {
            ToastUtils.warning(this, R.string.is_last_page).show();
        }
    }

    @Override
    public View getCurrentView() {
        return listChapter.getCurrentView();
    }

    @Override
    public void onBookError(Throwable error) {
        ToastUtils.error(this, R.string.error_book).show();
        finish();
    }

    @Override
    public void setupChapters(int renderType, boolean reverse, List<TitledLink> chapters, int startPage) {
        // Right-to-left layout (direction 1) is used only for a reversed book with render type 2.
        // For example, render type 0 with reverse set still gives 0.
        int direction = reverse && renderType == 2 ? 1 : 0;
        // The adapter is cleared first, so the direction changes are made with no pages attached.
        // The new adapter is then installed at startPage.
        listChapter.setAdapter(null);
        if (direction != listChapter.getLayoutDirection()) {
            listChapter.setLayoutDirection(direction);
        }

        if (renderType == 2) {
            listChapter.setDirection(0);
        } else {
            listChapter.setDirection(1);
        }
        listChapter.setAdapter(chapterAdapter = new ComicChapterAdapter(renderType, chapters, getSupportFragmentManager()), startPage);
        // A new scroller replaces any earlier one. Render type 0 scrolls the chapter pager, and
        // every other type scrolls horizontalAutoScrollView.
        if (renderType == 0) {
            autoScroller = new PagerAutoScroller(this, listChapter);
        } else {
            autoScroller = new HorizontalAutoScroller(this, horizontalAutoScrollView);
        }
    }

    @Override
    public int getViewHeight() {
        // Before the pager is measured, the height is the screen height minus the cutout insets. A
        // 2400 px screen with an 80 px top inset gives 2320.
        return listChapter.getMeasuredHeight() > 0 ?
                listChapter.getMeasuredHeight()
                : DisplayUtils.getScreenHeight(this) - contentInsets.top - contentInsets.bottom;
    }

    @Override
    public int getViewWidth() {
        // Same fallback as getViewHeight, using the left and right insets.
        return listChapter.getMeasuredWidth() > 0 ?
                listChapter.getMeasuredWidth()
                : DisplayUtils.getScreenWidth(this) - contentInsets.left - contentInsets.right;
    }

    @Override
    public boolean hasNext() {
        int currentItem = listChapter.getCurrentItem();

        // True if the current fragment has a later page. Otherwise the answer depends on whether a
        // later chapter exists in the adapter.
        if (chapterAdapter != null) {
            Fragment fragment = chapterAdapter.getCurrentFragment();
            if (fragment instanceof ComicChapterPage) {
                ComicChapterPage comicChapterFragment = (ComicChapterPage) fragment;
                if (comicChapterFragment.hasNext()) {
                    return true;
                }
            }
        }

        return currentItem < chapterAdapter.getCount() - 1;
    }

    @Override
    public void handleResult(Object data) {
        presenter.handleResult(data);
    }

    @Override
    public void handleEvent(Object data) {
        presenter.handleEvent(data);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // From here the order matters: presenter and book first, then the window setup, content
        // view and ButterKnife binding, then presenter attach, state restore and book load.
        super.onCreate(savedInstanceState);
        try {
            // The presenter is only built when none exists. The book id is the hash of the
            // intent's path, and the same id is given to ReadClock.
            if (presenter == null) {
                bookPath = getIntent().getStringExtra("book.path");

                book = new ComicBookSource(bookPath);
                bookId = HashUtils.hash(bookPath);
                presenter = new ComicPresenterImpl(book, bookId);
                ReadClock.getInstance().setBookId(bookId);
            }
        } catch (Exception err) {
            // Any failure building the source shows its message, clears the ReadClock book id and
            // finishes before any view is touched. This is why onDestroy checks presenter and book
            // for null.
            ToastUtils.error(this, err.getMessage()).show();
            ReadClock.getInstance().setBookId("");
            finish();
            return;
        }

        // An event subscriber wrapping this activity is registered, and the activity is attached
        // to the bus.
        EventBus bus = EventBus.getInstance();
        bus.register(new ActivityEventSubscriber(this));
        bus.attach(this);

        // Window mode, cutout handling and orientation are set before the layout is inflated.
        setupWindow();
        applyOrientation();

        setContentView(R.layout.activity_read_comic);

        // Binding must come before any use of the bound view fields below.
        ButterKnife.bind(this);
        morePopupWindow = new MorePopupWindow(this);

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);

        contentView.setBackgroundColor(ReaderSettings.getInstance().isDarkTheme() ? Color.BLACK : Color.WHITE);
        touchView.setComicView(this);
        touchView.setRootView(listChapter);
        menuTouchView.setOnTouchListener(this::onMenuTouch);

        // The presenter is attached before it restores state or loads the book, so its callbacks
        // find a bound view.
        presenter.attachView(this);
        presenter.onRestoreState(savedInstanceState);

        // callback page change
        listChapter.setOnPageChangeListener(new ReaderPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                getPresenter(ComicActivity.this).selectIndex(position);
            }
        });

        // Locked closed, the drawer ignores swipe gestures and opens only through
        // openTableOfContents.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        presenter.loadBook();
        // Applies the saved color filter state and value at start.
        setColorFilterEnabled(ReaderSettings.getInstance().isColorFilter());
        onColorFilterChanged(ReaderSettings.getInstance().getColorFilterValue(), ReaderSettings.getInstance().getColorFilterMode());
        viewTutorial.setOnClickListener(this::showTutorial);
    }

    private boolean onMenuTouch(View view, MotionEvent event) {
        // Menus close on ACTION_DOWN only. Returning true consumes the whole gesture, so it does
        // not reach the reader under the overlay.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideMenus();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Teardown: presenter, active auto scroller and pending image loads. Every step has a null
        // check because onCreate may have returned early.
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        if (autoScroller != null && autoScroller.isActive()) {
            autoScroller.stop();
        }
        if (book != null) {
            ImageCache sourceInfo = book.getImageCache();
            if (sourceInfo != null) sourceInfo.cancelAll();
        }
        // A pending back-twice reset must not run after the activity is gone.
        handler.removeCallbacks(resetExitTask);
        // Disposing stops the tutorial chain if it is still running.
        if (tutorialSequence != null && !tutorialSequence.isDisposed()) {
            tutorialSequence.dispose();
        }
    }

    private void showTutorial(View view) {
        // Closing and then reopening the menu makes sure the icons the tutorial points at are on
        // screen.
        hideMenus();
        showMenu();
        viewTutorial.setVisibility(View.GONE);
        // Steps run one after another, because andThen subscribes to the next step only after the
        // previous one completes, which happens when its intro view fires its listener. Success
        // and error both mark the tutorial as shown.
        tutorialSequence = tutorialStep(getString(R.string.toc_tut_message), R.id.iv_menu_toc)
                .andThen(tutorialStep(getString(R.string.rotate_tut_message), R.id.iv_menu_rotate))
                .andThen(tutorialStep(getString(R.string.brightness_tut_message), R.id.iv_menu_brightness))
                .andThen(tutorialStep(getString(R.string.config_comic_tut_message), R.id.iv_menu_config))
                .andThen(tutorialStep(getString(R.string.prev_chap_tut_message), R.id.tv_prev))
                .andThen(tutorialStep(getString(R.string.next_chap_tut_message), R.id.tv_next))
                .andThen(tutorialStep(getString(R.string.goto_tut_message), R.id.tv_page_position))
                .andThen(tutorialStep(getString(R.string.autoscoll_tut_message), R.id.iv_auto_scroll))
                .andThen(tutorialStep(getString(R.string.more_setting_tut_message), R.id.iv_more))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> ReaderSettings.getInstance().setShowTutorial(true),
                        err -> ReaderSettings.getInstance().setShowTutorial(true));
    }

    public final Completable tutorialStep(String text, int viewId) {
        // The intro view is built and shown at subscription time, not when this method is called.
        // It appears after a 200 ms delay and closes on touch.
        return Completable.create(emitter -> {
            MaterialIntroView.Builder builder2 = new MaterialIntroView.Builder(this);
            builder2.dismissOnTouch(true);
            builder2.enableIcon(false);
            builder2.setFocusGravity(FocusGravity.CENTER);
            builder2.setFocusType(Focus.MINIMUM);
            builder2.setDelayMillis(200);
            builder2.enableFadeAnimation(true);
            builder2.performClick(false);
            builder2.enableDotAnimation(true);
            builder2.setInfoText(text);
            builder2.setShape(ShapeType.CIRCLE);
            builder2.setTarget(findViewById(viewId));
            builder2.setListener(introId -> {
                // Completes the step unless the chain was disposed first, for example by
                // onDestroy.
                if (!emitter.isDisposed()) emitter.onComplete();
            });
            builder2.show();
        });
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The presenter also received the creation bundle in onCreate, so when state is being
        // restored it gets that state twice.
        presenter.onRestoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The reading timer runs only between onStart and onStop. Keep-screen-on is applied again
        // so setting changes take effect on return.
        presenter.resumeTimer();
        applyKeepScreenOn();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the timer, saves progress and drops any pending bar-hiding task while the
        // activity is hidden.
        presenter.pauseTimer();
        presenter.saveReadingProgress();
        handler.removeCallbacks(hideUiTask);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // When the fullscreen flag is cleared (the system bars are showing) and
        // headerView.isCollapsed() returns false, the hide task is rescheduled. Removing it first
        // keeps only one pending task, 2000 ms after the latest change.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            if (!headerView.isCollapsed()) {
                handler.removeCallbacks(hideUiTask);
                handler.postDelayed(hideUiTask, 2000);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then any menu, and only then leaves the reader.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        if (hideMenus()) {
            return;
        }

        // First press sets exitPending and shows a hint. A second press within 2000 ms, before
        // resetExitTask clears the flag, exits.
        if (ReaderSettings.getInstance().isBackTwiceExit()) {
            if (!exitPending) {
                exitPending = true;
                ToastUtils.normal(this, R.string.tap_back_again).show();
                handler.postDelayed(resetExitTask, 2000);
            } else {
                super.onBackPressed();
            }
        } else {
            ReadClock.getInstance().setBookId("");
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // With volume control on, both volume keys are consumed on down and up, so the system
        // volume does not change. Only ACTION_DOWN turns a page, and the reverse setting swaps the
        // two keys.
        if (ReaderSettings.getInstance().isVolumeControl()) {
            boolean mAnimation = ReaderSettings.getInstance().isKeyAnimationPage();
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (ReaderSettings.getInstance().isVolumeControlReverse()) {
                            showNextPage(mAnimation);
                        } else {
                            showPreviousPage(mAnimation);
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (ReaderSettings.getInstance().isVolumeControlReverse()) {
                            showPreviousPage(mAnimation);
                        } else {
                            showNextPage(mAnimation);
                        }
                    }
                    return true;
                // Headset hook toggles the menu whenever volume control is on.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    if (action == KeyEvent.ACTION_DOWN) {
                        toggleMenu();
                    }
                    return true;
                default:
                    break;
            }

        }

        boolean mAnimation;
        // D-pad keys turn pages whatever the volume setting: left and up go back, right and down
        // go forward. All other keys go to the default dispatch.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    mAnimation = ReaderSettings.getInstance().isKeyAnimationPage();
                    showPreviousPage(mAnimation);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    mAnimation = ReaderSettings.getInstance().isKeyAnimationPage();
                    showNextPage(mAnimation);
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    public WindowInsets onWindowInsets(View v, WindowInsets insets) {
        // Records the cutout insets and returns the insets unchanged.
        applyDisplayCutout(v, insets);
        return insets;
    }

    private WindowInsets applyDisplayCutout(View v, WindowInsets insets) {
        // Without a cutout, contentInsets keeps its earlier values, which start at zero.
        if (insets.getDisplayCutout() != null) {
            int top = insets.getDisplayCutout().getSafeInsetTop();
            int bottom = insets.getDisplayCutout().getSafeInsetBottom();
            int left = insets.getDisplayCutout().getSafeInsetLeft();
            int right = insets.getDisplayCutout().getSafeInsetRight();

            contentInsets.set(left, top, right, bottom);
        }
        // Removing the listener means only the first inset dispatch is recorded. Later changes do
        // not update contentInsets.
        getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
        return insets;
    }

    public final void setupWindow() {
        SystemBarVisibility.setLayoutMode(this, 0);
        // Both cutout steps need API 28, where short-edges mode lets content extend into the
        // cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new CutoutInsetsListener(this));
        }

        // The reader starts with the system bars hidden, styled by the dark-theme setting.
        SystemBarVisibility.hideSystemBars(getWindow());
        statusBarLight = ReaderSettings.getInstance().isDarkTheme();
        StatusBarUtils.setStatusBarStyle(getWindow(), statusBarLight);
    }

    public final void applyOrientation() {
        try {
            int screenOrientation = ReaderSettings.getInstance().getScreenOrientation();
            // Setting 1 locks portrait and 2 locks landscape. Any other value leaves the
            // orientation to the system.
            switch (screenOrientation) {
                case 1:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case 2:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                default:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    public final void applyKeepScreenOn() {
        // The flag is added or cleared only when it differs from the setting, so repeated calls do
        // not change the window.
        int flags = getWindow().getAttributes().flags;
        if (ReaderSettings.getInstance().isAlwaysOn()) {
            if ((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else if ((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public final void toggleMenu() {
        // A visible overlay means a menu is open, so the menu closes. During auto scroll the
        // auto-scroll panel opens instead of the main menu.
        if (menuTouchView.getVisibility() == View.VISIBLE) {
            hideMenus();
        } else if (autoScroller != null && autoScroller.isActive()) {
            menuTouchView.setVisibility(View.VISIBLE);
            autoScrollView.isVisible();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        // The presenter is notified first. Then the three panels, the overlay and the system bars
        // are shown, with the current status bar style applied again.
        presenter.onMenuShown();

        menuView.isVisible();
        headerView.isVisible();
        pagePositionView.isVisible();
        menuTouchView.setVisibility(View.VISIBLE);
        SystemBarVisibility.showSystemBars(getWindow());
        StatusBarUtils.setStatusBarStyle(getWindow(), statusBarLight);
    }

    public final boolean hideMenus() {
        // Returns true when the back press is consumed. A running tutorial or an animating header
        // consumes it without closing anything.
        if (tutorialSequence != null && !tutorialSequence.isDisposed()) {
            return true;
        }
        if (headerView.isAnimating()) {
            return true;
        }
        // Removing the overlay and hiding the bars happens whatever panels are open.
        if (menuTouchView.getVisibility() == View.VISIBLE) {
            menuTouchView.setVisibility(View.GONE);
            SystemBarVisibility.hideSystemBars(getWindow());
            StatusBarUtils.setStatusBarStyle(getWindow(), statusBarLight);
        }

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        // Checks run in order, and the first panel whose isExpanded call returns true also calls
        // isExpanded on the header and position panels and ends with true. Later panels are not
        // checked.
        if (configView.isExpanded()) {
            headerView.isExpanded();
            pagePositionView.isExpanded();
            return true;
        }
        if (colorFilterView.isExpanded()) {
            headerView.isExpanded();
            pagePositionView.isExpanded();
            return true;
        }
        if (menuView.isExpanded()) {
            headerView.isExpanded();
            pagePositionView.isExpanded();
            return true;
        }
        // The auto-scroll panel is last, and its isExpanded result decides whether onBackPressed
        // goes on to exit.
        return autoScrollView.isExpanded();
    }
}
