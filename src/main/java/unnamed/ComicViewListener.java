package unnamed;

import android.view.MotionEvent;

/**
 * The comic reader screen as its touch layer, page views and "more" popup see it.
 */
public interface ComicViewListener {
    void onSingleTap(MotionEvent event);

    void onDoubleTap(MotionEvent event);

    void onLongPress(MotionEvent event);

    ComicBookSource getBookSource();

    void openDetail();

    void openSettings();

    void shareBook();

    void close();
}
