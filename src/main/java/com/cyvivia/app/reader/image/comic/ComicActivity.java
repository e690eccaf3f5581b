/*
 * Hosts the comic reader screen. On creation it builds a ComicPresenterImpl for the book path in
 * the launching intent and attaches itself as the ComicView. From then on it mostly forwards taps,
 * keys and viewer events to that presenter, and the presenter calls back to update the header,
 * bottom bar, dialogs and toasts. Pages are shown by a ChapterViewer placed in contentContainer,
 * which rebuildViewer swaps for a vertical, left-to-right, right-to-left or webtoon viewer and
 * refills with the loaded pages and position. ReaderSettings is read fresh on each use, so the
 * apply methods can run again after a setting changes, and ReadingSession holds the open book id
 * until the user leaves.
 */
package com.cyvivia.app.reader.image.comic;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.VisibilityAnimatable;
import com.cyvivia.app.reader.core.dialogs.WebViewDialog;
import com.cyvivia.app.reader.core.download.DownloadService;
import com.cyvivia.app.reader.core.views.colorfilter.ReaderColorFilterView;
import com.cyvivia.app.reader.image.comic.dialogs.DownloadBookDialog;
import com.cyvivia.app.reader.image.comic.dialogs.DownloadLimitDialog;
import com.cyvivia.app.reader.image.comic.views.chap.page.L2RPageViewer;
import com.cyvivia.app.reader.image.comic.views.chap.page.R2LPageViewer;
import com.cyvivia.app.reader.image.comic.views.chap.page.VerticalPageViewer;
import com.cyvivia.app.reader.image.comic.views.chap.webtoon.WebtoonViewer;
import com.cyvivia.app.reader.image.comic.views.setting.SettingFragment;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.migration.BookMigrationFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MediaSaver;
import unnamed.ActivityModule;
import unnamed.ReaderMenuDialog;
import unnamed.AppState;
import unnamed.ChapterViewer;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.ClipboardUtils;
import unnamed.ActivityHelper;
import unnamed.ComicPresenterImpl;
import unnamed.ImageLoaderProvider;
import unnamed.TableOfContentDialog;
import unnamed.QuickSettingDialog;
import unnamed.ReaderListener;
import unnamed.ImagePage;
import unnamed.DownloadCallback;
import unnamed.ReaderSettings;
import unnamed.SystemUiUtils;
import unnamed.ComicPresenter;
import unnamed.DisplayUtils;
import unnamed.ComicView;
import unnamed.FragmentLauncher;
import unnamed.Book;
import unnamed.ImageRequest;
import unnamed.ReaderPage;
import unnamed.CutoutUtils;
import unnamed.ReadingSession;
import unnamed.ColorBlender;
import unnamed.TaskDescriptionUtils;
import unnamed.BookSource;
import unnamed.ReaderComponent;
import unnamed.PermissionUtils;
import unnamed.WaitDialog;
import unnamed.WindowUtils;
import unnamed.ImageLoader;
import unnamed.ImageTypeDetector;
import unnamed.BookIds;
import unnamed.ObjectUtils;
import unnamed.DrawableUtils;

public class ComicActivity extends AppCompatActivity implements ComicView, ReaderListener {

    /**
     * View fields start null and are filled by bindViews, which onCreate runs after
     * setContentView. Presenter callbacks that reach them are attached only afterwards.
     */
    public FrameLayout contentContainer;
    public VisibilityAnimatable header;
    public ImageView closeButton;
    public ImageView settingButton;
    public ImageView autoScrollButton;
    public ImageView bookmarkButton;
    public ImageView reloadButton;
    public ImageView migrateButton;
    public LinearLayout tableOfContentLayout;
    public TextView bookNameText, chapterNameText;
    public LinearLayout bottomLayout;
    public TextView chapNameText;
    public TextView positionText;
    public TextView readPercentText;
    public FrameLayout imageOptionLayout;
    public LinearLayout imageOptionMenu;
    public TextView copyUrlButton;
    public TextView saveImageButton;
    public ReaderColorFilterView colorFilterView;

    /**
     * Stays null when onCreate fails before building it, which is why the lifecycle methods check
     * it before use.
     */
    public ComicPresenter presenter;
    /**
     * Null until rebuildViewer first runs, which happens on onBookLoaded or a direction or mode
     * change. Key handling, applyTheme, auto-scroll and onDestroy therefore guard against null.
     */
    public ChapterViewer pageViewer;
    public String bookId;
    public String bookPath;
    public BookSource bookSource;

    /**
     * Holds the night flag last passed to StatusBarUtils by applyTheme or applyWindowSettings.
     */
    public boolean nightMode;
    /**
     * Starts true so page changes are forwarded before any pages are set. setPages clears it and
     * onPagesReady sets it again.
     */
    public boolean pagesReady = true;

    public final AppState appState = AppState.getInstance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the path, building the source and presenter, and publishing the id all sit in
        // one try. If any of them throws, the current id is cleared, the message is toasted and
        // the activity finishes without touching views.
        try {
            // The presenter is built only when none exists. An instance recreated by
            // onActivityResult starts without one, so a changed "book.path" extra is read again here.
            if (presenter == null) {
                bookPath = getIntent().getStringExtra("book.path");
                bookSource = new BookSource(bookPath);
                bookId = BookIds.fromPath(bookPath);
                presenter = new ComicPresenterImpl(bookSource, bookId);
                ReadingSession.getInstance().setCurrentBookId(bookId);
            }
        } catch (Exception e) {
            ToastUtils.error(this, e.getMessage()).show();
            ReadingSession.getInstance().setCurrentBookId("");
            finish();
            // The return keeps the rest of onCreate from running on a finishing activity whose
            // presenter may still be null.
            return;
        }
        if (appState.isInjectionEnabled()) {
            ReaderComponent.builder().module(new ActivityModule(this)).inject(this);
        }
        // Window, orientation and brightness are set before setContentView. bindViews must come
        // before bindClickListeners and applyTheme, which dereference the bound fields.
        applyWindowSettings();
        applyOrientation();
        applyBrightness();
        setContentView(R.layout.activity_read_comic);
        bindViews();
        bindClickListeners();
        applyTheme();
        // The view is attached before state is restored and loading starts, so any callback fired
        // by start already finds a bound view.
        presenter.attachView(this);
        presenter.restoreState(savedInstanceState);
        presenter.start();
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // After a recreation the presenter also got this bundle in onCreate, so restoreState runs
        // twice with the same data, the second time after onStart.
        super.onRestoreInstanceState(savedInstanceState);
        if (presenter != null) {
            presenter.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The presenter writes into outState before super stores the view hierarchy state in the
        // same bundle.
        if (presenter != null) {
            presenter.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
        // Keep-screen-on and bottom bar visibility are reapplied on every start, so changes made
        // in settings screens show up on return.
        applyKeepScreenOn();
        bottomLayout.setVisibility(ReaderSettings.getInstance().isBottomBarVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter is stopped first and then saves reading progress, each time the screen
        // leaves the foreground.
        if (presenter != null) {
            presenter.onStop();
            presenter.saveProgress();
        }
    }

    @Override
    public void onDestroy() {
        // Pending image loads are cancelled first, then the presenter is destroyed and the viewer
        // released, all before super tears the activity down.
        if (bookSource != null) {
            ImageLoader imageLoader = bookSource.getImageLoader();
            if (imageLoader != null) {
                imageLoader.cancelAll();
            }
        }
        if (presenter != null) {
            presenter.destroy();
        }
        if (pageViewer != null) {
            pageViewer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Backing out clears the session's current book id, the same as the close button does.
        ReadingSession.getInstance().setCurrentBookId("");
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code used by onMigrateClick. Only a successful result carrying a
        // different path swaps the book. The path is written back into the intent and the
        // activity is recreated so the next onCreate opens the new book.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String newPath = data.getStringExtra("book.path");
                    // A missing path or one equal to the current bookPath leaves the open book
                    // untouched and does not recreate.
                    if (newPath != null && !ObjectUtils.areEqual(bookPath, newPath)) {
                        Intent intent = getIntent();
                        intent.putExtra("book.path", newPath);
                        setIntent(intent);
                        ActivityHelper.recreate(this); // recreate
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // volume keys turn pages when enabled in the reader settings
        if (ReaderSettings.getInstance().isVolumeKeyEnabled()) {
            // The inversion flag is read once per event and passed along unchanged. The reversed
            // flag only swaps which volume key means next or previous.
            boolean inverted = ReaderSettings.getInstance().isPageTurnInverted();
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                // The page turns only on ACTION_DOWN, so one press turns one page. Both down and
                // up are consumed, so volume keys never reach the system while this mode is on.
                if (action == KeyEvent.ACTION_DOWN && pageViewer != null) {
                    if (ReaderSettings.getInstance().isVolumeKeyReversed()) {
                        pageViewer.next(inverted);
                    } else {
                        pageViewer.previous(inverted);
                    }
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (action == KeyEvent.ACTION_DOWN && pageViewer != null) {
                    if (ReaderSettings.getInstance().isVolumeKeyReversed()) {
                        pageViewer.previous(inverted);
                    } else {
                        pageViewer.next(inverted);
                    }
                }
                return true;
            }
        }
        // D-pad keys always turn pages whatever the volume setting: right or down goes to next,
        // left or up to previous. Both actions are consumed here as well.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (action == KeyEvent.ACTION_DOWN && pageViewer != null) {
                    pageViewer.next(ReaderSettings.getInstance().isPageTurnInverted());
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_UP: {
                if (action == KeyEvent.ACTION_DOWN && pageViewer != null) {
                    pageViewer.previous(ReaderSettings.getInstance().isPageTurnInverted());
                }
                return true;
            }
        }
        // Every other key gets the default handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void shareBook() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The book path, not a title or link, is what gets shared as plain text. The chooser is
        // given no title.
        intent.putExtra(Intent.EXTRA_TEXT, bookPath);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void openBookDetail() {
        Intent intent = DetailFragment.createArgs(getBookId());
        FragmentLauncher.startWithArgs(this, DetailFragment.class, intent);
    }

    @Override
    public void openSettings() {
        FragmentLauncher.start(this, SettingFragment.class);
    }

    @Override
    public void showReaderMenu() {
        ReaderMenuDialog fragment = new ReaderMenuDialog();
        fragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showTableOfContent() {
        TableOfContentDialog fragment = new TableOfContentDialog();
        fragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onBookLoaded(Book chapter, int total, boolean onBack) {
        // The book name and cover label this task in the recents screen. A new viewer is then
        // built for the loaded book.
        TaskDescriptionUtils.setTaskDescription(this, chapter.getName(), chapter.getCover());
        bookNameText.setText(chapter.getName());
        rebuildViewer();
    }

    public String getBookId() {
        return bookId;
    }

    @Override
    public void requestDownload() {
        presenter.requestDownload();
    }

    @Override
    public void setChapterName(String chapName) {
        chapterNameText.setText(chapName);
        chapNameText.setText(chapName);
    }

    @Override
    public void setPosition(int current, int total) {
        // Formats the position as current over total, e.g. 3 and 20 give "3/20".
        positionText.setText(current + "/" + total);
    }

    @Override
    public void setPages(List<ReaderPage> pages, int position) {
        // Page-change events are muted until the viewer calls onPagesReady, so changes fired while
        // it fills are not sent to the presenter as reading moves.
        pagesReady = false;
        pageViewer.setPages(pages, position, this::onPagesReady);
    }

    @Override
    public void onSeekPage(int page) {
        presenter.seekToPage(page);
    }

    @Override
    public void onPageChanged(int page) {
        // Events arriving between setPages and onPagesReady are dropped.
        if (pagesReady) {
            presenter.onPageChanged(page);
        }
    }

    @Override
    public void onLoadChapter(int page) {
        presenter.loadChapter(page);
    }

    @Override
    public void hideMenu() {
        // Menu changes are ignored while the header is animating or already in the target state,
        // so repeated taps cannot stack animations. The system bars follow the header.
        if (!header.isAnimating() && header.isShowing()) {
            header.hideAnimated();
            SystemUiUtils.hideSystemBars(getWindow(), false);
        }
    }

    @Override
    public void showMenu() {
        if (!header.isAnimating() && !header.isShowing()) {
            header.showAnimated();
            SystemUiUtils.showSystemBars(getWindow(), false);
        }
    }

    @Override
    public void refreshViewer() {
        pageViewer.refresh();
    }

    @Override
    public void applyBrightness() {
        // The stored brightness is on a 0 to 255 scale and is divided down to 0 to 1, e.g. 128
        // gives about 0.502. In system mode, -1f is passed instead.
        if (ReaderSettings.getInstance().isSystemBrightness()) {
            DisplayUtils.setBrightness(this, -1f);
        } else {
            DisplayUtils.setBrightness(this, ReaderSettings.getInstance().getBrightness() / 255f);
        }
    }

    @Override
    public void applyOrientation() {
        // Orientation code 1 locks portrait, 2 locks landscape, and any other value leaves
        // orientation unspecified. Exceptions from setRequestedOrientation are swallowed.
        try {
            switch (ReaderSettings.getInstance().getOrientation()) {
                case 1: {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                }
                case 2: {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                }
                default: {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
                }
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void applyTheme() {
        boolean night = ReaderSettings.getInstance().isNightMode();
        // Night gives a black page background with white bottom-bar text. Day gives the reverse.
        contentContainer.setBackgroundColor(night ? Color.BLACK : Color.WHITE);
        // On the first call from onCreate no viewer exists yet, so only the activity's own views
        // are themed.
        if (pageViewer != null) {
            pageViewer.onThemeChanged();
        }
        chapNameText.setTextColor(night ? Color.WHITE : Color.BLACK);
        positionText.setTextColor(night ? Color.WHITE : Color.BLACK);
        // The bottom bar uses the theme colour at alpha 150 of 255, which keeps it partly
        // transparent over the pages.
        bottomLayout.setBackgroundColor(ColorBlender.withAlpha(night ? Color.BLACK : Color.WHITE, 150));
        StatusBarUtils.setNightMode(getWindow(), nightMode = ReaderSettings.getInstance().isNightMode());
    }

    @Override
    public void showImageOptions(MotionEvent event, ImagePage page) {
        // The listeners are replaced on each call so that copy and save act on the page that was
        // just long-pressed, not an earlier one.
        imageOptionLayout.setVisibility(View.VISIBLE);
        copyUrlButton.setOnClickListener(v -> copyImageUrl(page, v));
        saveImageButton.setOnClickListener(v -> onSaveImageClick(page, v));
    }

    @Override
    public ImageLoader getImageLoader() {
        return ImageLoaderProvider.get();
    }

    @Override
    public void onRequestRetry() {
        presenter.requestRetry();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.message(this, message).show();
    }

    @Override
    public void onItemResult(Object result) {
        presenter.handleItemResult(result);
    }

    @Override
    public void onItemError(Object result) {
        presenter.handleItemError(result);
    }

    @Override
    public void onRequestPrevious() {
        presenter.requestPrevious();
    }

    @Override
    public void onMessage(String message) {
        presenter.handleMessage(message);
    }

    @Override
    public void onProgress(int what, int arg1, int arg2) {
        presenter.handleProgress(what, arg1, arg2);
    }

    @Override
    public void onRequestNext() {
        presenter.requestNext();
    }

    @Override
    public void setFilterColor(int color, int opacity) {
        colorFilterView.setFilterColor(color, opacity);
    }

    @Override
    public void setFilterEnabled(boolean enabled) {
        colorFilterView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDownloadDialog(String url) {
        DownloadBookDialog confirmDialog = new DownloadBookDialog(this, url);
        confirmDialog.setNegativeButton(R.string.cancel, null);
        // The cancel button has no listener. Confirming passes the dialog's current selection to
        // the presenter and then closes the dialog.
        confirmDialog.setPositiveButton(R.string.download, v -> onDownloadConfirmClick(confirmDialog, v));
        confirmDialog.show();
    }

    @Override
    public void onDownloadAdded() {
        ToastUtils.successRes(this, R.string.add_download_success).show();
    }

    @Override
    public void onDownloadExists() {
        ToastUtils.warningRes(this, R.string.book_download_exist).show();
    }

    @Override
    public void showDownloadLimit() {
        DownloadLimitDialog dialog = new DownloadLimitDialog(this);
        dialog.show();
    }

    /**
     * Unlike onDownloadAdded, this also starts DownloadService after showing the same success
     * toast.
     */
    @Override
    public void onDownloadStarted() {
        ToastUtils.successRes(this, R.string.add_download_success).show();
        DownloadService.start(this);
    }

    @Override
    public void showWaitDialog(long milliSeconds) {
        // The given duration is not used by this method. Dismissing the dialog, however it closes,
        // notifies the presenter through onLoadDialogDismissed.
        Dialog dialog = new WaitDialog(this);
        dialog.setOnDismissListener(this::onLoadDialogDismissed);
        dialog.show();
    }

    @Override
    public void onDirectionChanged() {
        rebuildViewer();
    }

    @Override
    public void onViewerModeChanged() {
        rebuildViewer();
    }

    @Override
    public void setBookmarked(boolean marked) {
        bookmarkButton.setImageResource(marked ? R.drawable.ic_bookmarked : R.drawable.ic_bookmark);
    }

    @Override
    public void openWebView(String url) {
        new WebViewDialog(this, url).show();
    }

    @Override
    public void showError(String error) {
        // A null or empty message falls back to the generic error_book string. The reader finishes
        // either way.
        ToastUtils.error(this, TextUtils.isEmpty(error) ? getString(R.string.error_book) : error).show();
        finish();
    }

    @Override
    public void applyCutoutMode() {
        // Cutout modes exist only from API 28 (P). The window attributes are changed and then set
        // back so the window applies them. Setting 1 maps to mode 1 and every other value to mode
        // 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            if (ReaderSettings.getInstance().getCutoutMode() == 1) {
                CutoutUtils.setCutoutMode(attributes, 1);
            } else {
                CutoutUtils.setCutoutMode(attributes, 2);
            }
            getWindow().setAttributes(attributes);
        }
    }

    @Override
    public boolean isMenuShowing() {
        return header.isShowing();
    }

    @Override
    public void setBrightness(float value) {
        // Takes a raw 0 to 255 value, as stored in settings, and scales it the same way
        // applyBrightness does.
        DisplayUtils.setBrightness(this, value / 255f);
    }

    public final void bindViews() {
        contentContainer = findViewById(R.id.content);
        header = findViewById(R.id.header);
        closeButton = findViewById(R.id.btn_close);
        settingButton = findViewById(R.id.btn_setting);
        autoScrollButton = findViewById(R.id.btn_auto_scroll);
        bookmarkButton = findViewById(R.id.btn_bookmark);
        reloadButton = findViewById(R.id.btn_reload);
        migrateButton = findViewById(R.id.btn_migrate);
        bookNameText = findViewById(R.id.tv_book_name);
        chapterNameText = findViewById(R.id.tv_chapter_name);
        tableOfContentLayout = findViewById(R.id.ll_table_of_content);
        bottomLayout = findViewById(R.id.ll_bottom);
        chapNameText = findViewById(R.id.tv_chap_name);
        positionText = findViewById(R.id.tv_position);
        readPercentText = findViewById(R.id.tv_read_percent);
        imageOptionLayout = findViewById(R.id.fl_image_option);
        imageOptionMenu = findViewById(R.id.ll_image_option);
        copyUrlButton = findViewById(R.id.btn_copy_url);
        saveImageButton = findViewById(R.id.btn_save_image);
        colorFilterView = findViewById(R.id.color_filter);
        // The image option menu gets a rounded, bordered background built in code rather than from
        // the layout.
        imageOptionMenu.setBackground(DrawableUtils.roundedBorder(
                Color.parseColor("#18191B"),
                Color.parseColor("#2D3133"),
                DisplayUtils.dpToPx(1.0f),
                DisplayUtils.dpToPx(6.0f))
        );
        // The colour filter is set from settings here, so it is in place before any page is shown.
        setFilterEnabled(ReaderSettings.getInstance().isColorFilterEnabled());
        setFilterColor(ReaderSettings.getInstance().getFilterColor(), ReaderSettings.getInstance().getFilterAlpha());
    }

    public final void bindClickListeners() {
        closeButton.setOnClickListener(this::onCloseClick);
        autoScrollButton.setOnClickListener(this::onAutoScrollClick);
        reloadButton.setOnClickListener(this::onReloadClick);
        migrateButton.setOnClickListener(this::onMigrateClick);
        settingButton.setOnClickListener(this::onSettingClick);
        tableOfContentLayout.setOnClickListener(this::onTableOfContentClick);
        bookNameText.setOnClickListener(this::onBookNameClick);
        // A tap anywhere on the overlay around the image option menu closes it.
        imageOptionLayout.setOnClickListener(this::hideImageOption);
    }

    /**
     * Clears the session book id, as back does, then finishes.
     */
    public final void onCloseClick(View v) {
        ReadingSession.getInstance().setCurrentBookId("");
        finish();
    }

    public final void onAutoScrollClick(View v) {
        if (pageViewer != null) {
            pageViewer.toggleAutoScroll();
        }
    }

    public final void onReloadClick(View v) {
        presenter.reload();
    }

    public final void onMigrateClick(View v) {
        Intent intent = BookMigrationFragment.createArgs(bookId);
        // The request code 1002 must match the one checked in onActivityResult, or the migrated
        // book will never open.
        FragmentLauncher.startForResult(this, BookMigrationFragment.class, intent, 1002);
    }

    public final void onSettingClick(View v) {
        QuickSettingDialog fragment = new QuickSettingDialog();
        fragment.show(getSupportFragmentManager(), "");
    }

    public final void onTableOfContentClick(View v) {
        showTableOfContent();
    }

    public final void onBookNameClick(View v) {
        // Opens the same table of contents dialog as showTableOfContent.
        TableOfContentDialog fragment = new TableOfContentDialog();
        fragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Called back by the viewer once setPages has finished, which re-enables forwarding in
     * onPageChanged.
     */
    public final void onPagesReady() {
        pagesReady = true;
    }

    public final void onDownloadConfirmClick(DownloadBookDialog confirmDialog, View v) {
        presenter.download(confirmDialog.getSelection());
        confirmDialog.dismiss();
    }

    public final void onLoadDialogDismissed(DialogInterface dialog) {
        presenter.onWaitDialogDismissed();
    }

    /**
     * The overlay is hidden right away. The save itself waits for the storage permission callback.
     */
    public final void onSaveImageClick(ImagePage page, View v) {
        requestSaveImage(page);
        imageOptionLayout.setVisibility(View.GONE);
    }

    public final void hideImageOption(View v) {
        imageOptionLayout.setVisibility(View.GONE);
    }

    public final void copyImageUrl(ImagePage page, View v) {
        ClipboardUtils.copy(this, page.getUrl());
        ToastUtils.messageRes(this, R.string.copied).show();
        imageOptionLayout.setVisibility(View.GONE);
    }

    public final void requestSaveImage(ImagePage page) {
        // saveImage runs only from the callback that PermissionUtils invokes for storage access.
        PermissionUtils.requestStorage(this, () -> saveImage(page));
    }

    public final void saveImage(ImagePage page) {
        ImageLoader imageLoader = bookSource.getImageLoader();
        // A referer header is sent only when the page has a non-empty referer. Otherwise the
        // header map is empty.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(page.getReferer())) {
            map.put("referer", page.getReferer());
        }
        ImageRequest imageRequest = new ImageRequest(
                page.getUrl(),
                page.getSource(),
                page.getChapterPath(),
                map,
                page.getCacheKey()
        );
        // Uses the book source's loader, not getImageLoader's provider, so the download follows
        // that source's request settings.
        imageLoader.download(imageRequest, new DownloadCallback<View>(bottomLayout) {

            @Override
            public void onError(Exception e) {
                // Errors without a message are dropped silently, both here and in the catch below.
                if (e.getMessage() != null) {
                    ToastUtils.error(ComicActivity.this, e.getMessage()).show();
                }
            }

            @Override
            public void onProgress(long fileSize, long downloaded) {
            }

            @Override
            public void onDownloaded(File file, boolean fromCache) {
                try {
                    ImageTypeDetector.ImageType imageInfo;
                    // The image type is detected from the downloaded bytes, and the stream is
                    // closed before saving starts.
                    try (InputStream inputStream = new FileInputStream(file)) {
                        imageInfo = ImageTypeDetector.detect(inputStream);
                    }
                    // URLUtil falls back to a .bin extension when it cannot tell one. In that
                    // case, or when the guess is empty, the name becomes the downloaded file's
                    // name plus the detected extension, e.g. a cache file "a1" gets "a1." followed
                    // by that extension.
                    String fileName = URLUtil.guessFileName(page.getUrl(), null, null);
                    if (TextUtils.isEmpty(fileName) || fileName.endsWith(".bin")) {
                        fileName = file.getName() + "." + imageInfo.getExtension();
                    }
                    InputStream imageStream = new FileInputStream(file);
                    MediaSaver.saveImage(imageStream, fileName, imageInfo.getMimeType(), Environment.DIRECTORY_PICTURES);
                    // The toast path is built by joining DIRECTORY_PICTURES, a fixed folder name
                    // and the file name.
                    ToastUtils
                            .success(ComicActivity.this, getString(R.string.image_save_success, Environment.DIRECTORY_PICTURES + File.separator + "vBook" + File.separator + fileName))
                            .show();
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        ToastUtils.error(ComicActivity.this, e.getMessage()).show();
                    }
                }
            }
        });
    }

    public final void rebuildViewer() {
        // On the first build there is no old viewer, so pages stay null and nothing is refilled.
        // Otherwise the old viewer's pages and position are taken before it is released.
        List<ReaderPage> pages = null;
        int position = -1;
        if (pageViewer != null) {
            pages = pageViewer.getPages();
            position = pageViewer.getPosition();
            pageViewer.release();
        }
        contentContainer.removeAllViews();
        // Mode 1 gives the vertical pager and mode 2 a horizontal pager whose side depends on the
        // right-to-left setting. Any other value gives the webtoon viewer.
        switch (ReaderSettings.getInstance().getViewerMode()) {
            case 1: {
                pageViewer = new VerticalPageViewer(this, this);
                break;
            }
            case 2: {
                if (ReaderSettings.getInstance().isRightToLeft()) {
                    pageViewer = new R2LPageViewer(this, this);
                } else {
                    pageViewer = new L2RPageViewer(this, this);
                }
                break;
            }
            default: {
                pageViewer = new WebtoonViewer(this, this);
            }
        }
        contentContainer.addView(pageViewer.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Refilling goes through setPages, so pagesReady is cleared until the new viewer reports
        // ready.
        if (pages != null) {
            setPages(pages, position);
        }
    }

    public final void applyWindowSettings() {
        // The window draws behind the system bars with a transparent status bar, and the bars
        // start hidden to match the hidden header.
        WindowUtils.setDecorFitsSystemWindows(getWindow(), false);
        SystemUiUtils.setStatusBarColor(this, Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Same cutout choice as applyCutoutMode, made on API 28 and above: setting 1 maps to
            // mode 1, and any other value to mode 2.
            if (ReaderSettings.getInstance().getCutoutMode() == 1) {
                CutoutUtils.setCutoutMode(getWindow().getAttributes(), 1);
            } else {
                CutoutUtils.setCutoutMode(getWindow().getAttributes(), 2);
            }
        }
        SystemUiUtils.hideSystemBars(getWindow(), false);
        StatusBarUtils.setNightMode(getWindow(), nightMode = ReaderSettings.getInstance().isNightMode());
    }

    public final void applyKeepScreenOn() {
        int flag = getWindow().getAttributes().flags;
        if (ReaderSettings.getInstance().isKeepScreenOn()) {
            // The flag bit is checked first, so the window is only changed when the setting and
            // the current flag disagree.
            if ((flag & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else {
            if ((flag & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }
}
