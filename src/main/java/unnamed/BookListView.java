/*
 * Declares the display operations a book screen must offer to whatever drives it. These cover
 * loading, retry, empty and refreshing states, book details with chapters and progress, and
 * reading settings such as brightness, accent color and scroll progress. They also cover one-off
 * messages and toasts, and closing the screen. No method returns a value, so callers push state
 * into the view and never read it back.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

import java.util.List;

public interface BookListView {

    void showLoading();

    void registerClockReceiver();

    void showRetry();

    void showEmptyState();

    void showBookDetails(final String bookName,
                         final String cover,
                         final String synopsis,
                         final String author,
                         final String type);

    /**
     * progress is an int here, while setScrollProgress takes a float.
     */
    void showChapters(
            final int bookType,
            final List<TitledLink> chapters,
            final int progress
    );

    void setTimestamp(final long timestamp);

    void setScrollProgress(final float progress);

    void setBrightness(final float brightness);

    void showNotice(final String notice);

    void setAccentColor(@ColorInt final int accent);

    void setChapterCount(final int count);

    void setCover(final Drawable cover, final int color);

    void showBookInfo(final String latestChapter, final String wordCount);

    void setFavorite(final boolean favorite);

    void showMessage(final String message);

    void showToast(final String message);

    void showRefreshing();

    void openBook(final BookEntity bookEntity);

    void hideRefreshing();

    void showNoBooks();

    void finishActivity();

    void clearSelection();

}
