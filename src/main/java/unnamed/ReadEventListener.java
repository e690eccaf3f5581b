/*
 * Declares everything the reader screen offers to its panels, popups and page views, so these call
 * the screen rather than each other. This includes page turns and jumps, panel and drawer control,
 * speech start and stop, auto-scroll (on top of AutoScrollHost), selection actions, and the
 * setters of text, margin, spacing, theme and font. Units appear only in parameter names such as
 * percent and tenths. The interface states no order of calls, and how each setter reaches the
 * presenter is up to the implementing screen.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

/**
 * What the reader screen offers its panels, popups and page views: page turns, panels, speech,
 * auto-scroll, selection actions and the reading settings that go on to the presenter.
 */
public interface ReadEventListener extends AutoScrollHost {
    void onDoubleTap(MotionEvent event);

    void openMorePopup(View view);

    boolean isTtsRunning();

    void onPageTouch(MotionEvent event);

    void onPageCompleted();

    boolean isScrollBlocked();

    boolean isPageLocked();

    boolean isMenuShowing();

    void openSettings();

    void exitReader();

    boolean toggleAutoScroll();

    /**
     * goPreviousPage and nextPage have no arguments. The overloads nextPage(boolean) and
     * previousPage(boolean) further down take whether the turn is animated.
     */
    void goPreviousPage();

    void nextPage();

    void resetPresenter();

    void showThemePanel();

    /**
     * Both of these take data as a plain Object, so the caller and the implementer must agree on
     * its type.
     */
    void onDataRemoved(Object data);

    BookSource getBookSource();

    void notifyData(Object data);

    void setTextSize(int percent);

    void setFontPath(String path);

    void setFontName(String name);

    void setBackgroundImage(String path);

    /** Sets the reader's text colour ("#RRGGBB"). */
    void setTextColor(String color);

    void reloadContent();

    View getCurrentView();

    Bitmap getCurrentBitmap();

    void setLineHeight(int percent);

    void setAutoBrightness(boolean autoBrightness);

    /** Sets the screen brightness (0 to 255). */
    void setScrollProgress(float brightness);

    /**
     * Letter spacing in tenths, as the parameter name gives, so 15 would be 1.5 units of spacing.
     */
    void setLetterSpacing(int tenths);

    void jumpToPosition(int index, float offset);

    void setParagraphSpacing(int percent);

    void jumpToPage(int index);

    void setTextIndent(int value);

    void setTextStyle(int position);

    void setPageMargin(int value);

    void setTextAlign(int value);

    void applyTheme(ReadTheme theme);

    void setFontFamily(String path);

    int getCurrentPage();

    boolean hasNext();

    boolean hasPreviousPage();

    void hideMenu();

    void hidePanels();

    /**
     * Same turn as nextPage(), with the animation chosen by the caller.
     */
    void nextPage(boolean animated);

    void previousPage(boolean animated);

    int getPageWidth();

    int getPageHeight();

    void setAutoScrollSpeed(int speed);

    void showTimerDialog();

    void showWebPage(String url);

    void pauseTts();

    void resumeTts();

    void stopTts();

    void setAutoScrolling(boolean scrolling);

    void startAutoScroll();

    void stopReading();

    void showFontPanel();

    void showConfigPanel();

    void reloadLayout();

    /**
     * getBookId is the reader's own accessor, separate from the stored id in ReadClock.
     */
    String getBookId();

    void readSelectionAloud();

    void shareText();

    void showAddNameDialog();

    void stopTtsControl();

    void startTtsService();

    void toggleTts();

    void resumeTtsService();

    void startTts();

    void stopTtsAndConfig();

    void closeRightDrawer();

    void hideRightDrawer();

    void copySelection();

    void markSelection();

    void searchSelection();

    void onPageProgress(int chapterIndex, int pageIndex, int count);

    String getTtsSampleText();

    void reloadCurrentPage();

    void setReadingTimer(long time);

    void setAutoTurnInterval(long time);

    void setReadSpeed(int speed);

    void resetReading();

    void showMoreConfig();

    void showEditNote(Bookmark bookmark);

    void showFontOnline();

    void resumeReading();

    void showBackgroundMusic();

    void showDeleteDialog();

    void applyOrientation();

    void setPagePosition(int index);

    void softLinkClicked(String url);

    /** A link tapped in the text: a web page opens in the web view, a link inside the book moves there. */
    void jumpToUrl(String url);

    void setTopMargin(int value);

    void setLeftMargin(int value);

    void setRightMargin(int value);

    void setBottomMargin(int value);

    void toggleIndent();

    void toggleJustify();

    void toggleBookmark();

    void setShowNameChap(boolean show);

    void download();
}
