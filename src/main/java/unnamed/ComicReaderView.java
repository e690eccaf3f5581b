/*
 * Declares what a comic reader screen offers to the code that drives it, with no logic of its own.
 * Some calls read screen state, such as the book id, current chapter, page bitmap and view size.
 * The rest are commands or callbacks that change pages, chapters, theme, filters, auto scroll and
 * downloads. Call order and threading are set by the implementing class and its callers.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

/**
 * The comic reader screen as its presenter and panels see it: chapters, pages, menus, theme,
 * brightness and colour filter, auto scroll, downloads and messages.
 */
public interface ComicReaderView {
    String getBookId();

    /**
     * The only auto-scroll call that returns a value; the others return nothing.
     */
    boolean toggleAutoScroll();

    Bitmap getCurrentBitmap();

    void showLoadingDialog(long total);

    void openTableOfContents();

    void showConfigView();

    void showColorFilterView();

    void onAutoBrightnessChanged(boolean checked);

    void onBrightnessChanged(float v);

    void openMorePopup(View view);

    void onDarkThemeChanged(boolean isOn);

    void setColorFilterEnabled(boolean active);

    void onColorFilterChanged(int color, int mode);

    void onOrientationChanged(int orient);

    void showNextPage(boolean animation);

    void onPageAction();

    void previousChapter();

    void nextChapter();

    void openLink(String url);

    void showDownloadDialog(String chapterId);

    void onDownloadStarted();

    void showDownloadLimit();

    void onDownloadAdded();

    void onDownloadExists();

    void onProgressChanged(float v);

    void seekTo(int progress);

    void selectChapter(int page);

    void onReloadClicked();

    int getCurrentChapter();

    void onPagePositionChanged(int chapterIndex, int min, int size);

    void openWebView(String menuUrl);

    void stopAutoScroll();

    void onThemeChanged(int primary, int textColor);

    void showMessage(String text);

    void onImmersiveModeChanged(boolean immersiveMode);

    void onBookLoaded(BookEntity book);

    void scrollToPage(int chapterIdx);

    void onAutoScrollSpeedChanged(int speed);

    void startAutoScroll();

    void showChapter(int chapterPos);

    View getCurrentView();

    void onBookError(Throwable error);

    /**
     * Gives, in one call, all the values for laying out chapters: render type, direction flag,
     * titled chapter links and starting page.
     */
    void setupChapters(int renderType, boolean reverse, List<TitledLink> chapters, int startPage);

    int getViewHeight();

    int getViewWidth();

    boolean hasNext();

    /**
     * Both this and handleEvent take a plain Object, so an implementation must check the runtime
     * type before using it.
     */
    void handleResult(Object data);

    void handleEvent(Object data);
}
