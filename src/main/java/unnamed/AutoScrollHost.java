package unnamed;

import android.graphics.Bitmap;

/**
 * The reader screen as its auto scrollers (HorizontalAutoScroller, PagerAutoScroller) see it:
 * the text reader (ReadActivity) and the comic reader (ComicActivity).
 */
public interface AutoScrollHost {
    boolean hasNext();

    Bitmap getCurrentBitmap();

    void nextPage(boolean animated);

    void setAutoScrolling(boolean scrolling);
}
