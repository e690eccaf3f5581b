/*
 * Lists the requests a reader screen makes of its presenter: lifecycle hooks, chapter and position
 * navigation, link jumps, text layout and theme settings, and notes, bookmarks, name and trash
 * rules, downloads and timers. Every method returns void, so none hands a result straight back to
 * its caller.
 */
package unnamed;


/**
 * What the reader screen asks of its presenter (ChapterReaderPresenter): loading the book, moving
 * between chapters, the reading settings, notes, bookmarks, rules, downloads and the timers.
 */
public interface ReaderActions {
    void attachView(BookListView view);

    void startDownload();

    void checkUpdate();

    void setBackgroundColor(String backgroundColor);

    void setBackgroundImage(String backgroundColor);

    /**
     * Progress arrives as a current value and a total rather than as a single fraction.
     */
    void setProgress(int current, int total);

    void jumpToChapterUrl(String linkUrl);

    void onPause();

    /**
     * The position is a float next to an int index, unlike setProgress, which takes two ints.
     */
    void jumpToPosition(int index, float posPercent);

    void destroy();

    void updateClock();

    void nextChapter();

    void previousChapter();

    void savePageIndex(int index);

    void setTextStyle(int mode);

    void setTopMargin(int spacing);

    void setLineHeight(int spacing);

    void setParagraphSpacing(int size);

    void toggleIndent();

    void setTextSize(int delta);

    void setLeftMargin(int size);

    void setRightMargin(int textColor);

    void setBottomMargin(int spacingValue);

    void setFontFamily(String font);

    void applyTheme(ReadTheme theme);

    void setAutoScrolling(boolean lock);

    void setBrightnessLevel(int brightness);

    void onResume();

    void resumeReading();

    /**
     * The interval is a long count of milliseconds.
     */
    void setAutoTurnInterval(long thresholdMillis);

    void addNameRule(String url, String title, boolean allChapters, boolean multiPage);

    void speakText(String quote);

    void searchText(String title);

    void saveNoteText(String title, String content);

    void saveNote(Bookmark note);

    void setReadingTimer(long timestamp);

    void toggleJustify();

    void toggleTheme();

    void setLetterSpacing(int margin);

    void jumpToUrl(String href);

    void resetTimer();

    void addSelection(String source);

    void addTrashRule(String url, boolean downloaded, boolean addLib);

    void downloadBook(boolean hideChapter);

    void setHideChapterName(boolean hide);

    void resume();

    void onMenuShown();

    void addBookmark();

    void setTitleText(String title);

    /**
     * notifyData and onDataRemoved take an untyped Object, so each implementation decides which
     * kinds of data it handles.
     */
    void notifyData(Object object);

    void onDataRemoved(Object object);

    void reloadBook();

    void setScrollProgress(float brightness);

    void onPageCompleted();

    void reloadContent();

    void setTextIndent(int indent);

    void setPageMargin(int margin);

    void setTextAlign(int align);

    void setReadSpeed(int speed);
}
