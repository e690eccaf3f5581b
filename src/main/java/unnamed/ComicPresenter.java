package unnamed;

import android.os.Bundle;

/**
 * Presenter of the comic reader (ComicPresenterImpl): loads the book and its chapters, keeps the
 * reading position, settings and reading-time reminder, downloads the book, and is what the
 * reader's panels and chapter pages register with (addListener) to hear about changes.
 */
public interface ComicPresenter {
    void attachView(ComicReaderView view);

    void loadBook();

    void addListener(Object listener);

    void removeListener(Object listener);

    void updateProgress(int chapterIndex, float percentage);

    void onStart();

    void onCreate(Bundle state);

    void onRestoreState(Bundle savedState);

    void saveInstanceState(Bundle outState);

    void nextPage();

    void prevPage();

    void seekTo(int chapterIndex);

    void onProgressChanged(float progress);

    void onPageAction();

    void onMenuShown();

    void onLoadingDismissed();

    void startTimer();

    void resumeTimer();

    void pauseTimer();

    void checkUpdate();

    void saveReadingProgress();

    void download();

    void setBrightness(float value);

    void updatePage(int current, int total);

    void setScrollType(int value);

    void setDirection(boolean value);

    void setReadStatus(boolean value);

    void setNightMode(boolean value);

    void selectIndex(int chapterIndex);

    void selectChapter(String url);

    void destroy();

    /** Nothing in the comic reader sends these yet; they are kept for the screen's callbacks. */
    default void setImmersiveMode(boolean immersive) {
    }

    default void handleResult(Object data) {
    }

    default void handleEvent(Object data) {
    }
}
