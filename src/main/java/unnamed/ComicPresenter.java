package unnamed;

import android.os.Bundle;

/**
 * Presenter of the comic reader: loads the book and its chapters, keeps the reading position and
 * settings, downloads the book, and is the controller that the reader's panels and chapter pages
 * register with (addListener) and report to.
 */
public interface ComicPresenter {
    void attachView(ComicReaderView view);

    void detachView();

    void loadBook();

    void reload();

    void onStart();

    void onStop();

    void saveInstanceState(Bundle outState);

    void restoreInstanceState(Bundle savedInstanceState);

    void saveReadingState();

    void onChapterChanged(int position);

    void previousChapter();

    void nextChapter();

    void seekTo(int progress);

    void setPosition(int page, float progress);

    void updatePagePosition(int page, int size);

    void onProgressChanged(float progress);

    void onPageAction();

    void onMenuShown();

    void onLoadingDismissed();

    void setDarkTheme(boolean dark);

    void setImmersiveMode(boolean immersive);

    void openLink(String url);

    void download(boolean update);

    void handleResult(Object data);

    void handleEvent(Object data);

    void addListener(Object listener);

    void removeListener(Object listener);

    LocalBookSource2 getBookSource();

    String getBook();

    int getCurrentChapterIndex();

    void onChapterProgress(int chapterIndex, int current, int total);

    void handleChapterText(String text);

    void setAutoScrollSpeed(int speed);

    boolean togglePlayPause();

    void stopAutoScroll();
}
