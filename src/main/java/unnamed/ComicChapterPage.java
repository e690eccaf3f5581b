package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * One chapter page of the comic reader's pager (paged or webtoon): page turning, jumping to a
 * page, and touches handed on by the reader.
 */
public interface ComicChapterPage {
    boolean hasNext();

    boolean hasPrevious();

    boolean showNextPage(boolean animated);

    boolean showPreviousPage(boolean animated);

    void scrollToPage(int page);

    /**
     * A long press on the page.
     */
    void handleTouch(MotionEvent event, View root);

    /**
     * A tap on the page: -1 when the page handled it, else the reader's tap zone result.
     */
    int resolveTouch(MotionEvent event, View root);
}
