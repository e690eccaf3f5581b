package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * One chapter page of the reader pager, as ReadActivity drives it: touches, page turns inside the
 * chapter, the text for speech and the position inside the chapter.
 */
public interface ReaderPageFragment {
    /**
     * @return 0 when the touch was not handled, 1 when handled, 2 when handled and the page is
     * completed
     */
    int onTouch(MotionEvent event, View contentView);

    boolean hasNext();

    boolean hasPreviousPage();

    boolean nextPage(boolean animated);

    boolean previousPage(boolean animated);

    String getTtsText();

    int getTextPosition();

    void reloadPage();

    void setPagePosition(int index);
}
