package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Tap zones of the reader page for the five layouts drawn by TouchModeView: 0 turns back, 1 opens
 * the menu, 2 turns forward.
 */
public class TouchZones {
    public static final int PREVIOUS = 0;
    public static final int MENU = 1;
    public static final int NEXT = 2;

    public static int getZone(MotionEvent event, int width, int height, int type) {
        float x = event.getX();
        float y = event.getY();
        switch (type) {
            case 2: {
                // Middle box over the middle half of the width and third of the height; above the
                // middle line turns back, below it forward.
                if (x > width / 4f && x < width * 3 / 4f && y > height / 3f && y < height * 2 / 3f) {
                    return MENU;
                }
                return y < height / 2f ? PREVIOUS : NEXT;
            }
            case 3: {
                // Stepped line: the lower left block turns back, the lower right steps turn
                // forward, everything above the line opens the menu.
                if (x < width / 3f) {
                    return y > height / 3f ? PREVIOUS : MENU;
                }
                if (x < width * 2 / 3f) {
                    return y > height * 2 / 3f ? NEXT : MENU;
                }
                return y > height / 3f ? NEXT : MENU;
            }
            case 4: {
                // Two brackets: the left column and the top of the middle turn back, the right
                // column and the bottom of the middle turn forward.
                if (x < width * 2 / 7f) {
                    return PREVIOUS;
                }
                if (x > width * 5 / 7f) {
                    return NEXT;
                }
                if (y < height / 3f) {
                    return PREVIOUS;
                }
                if (y > height * 2 / 3f) {
                    return NEXT;
                }
                return MENU;
            }
            case 5: {
                // Middle box; the left half around it turns back, the right half forward.
                if (x > width * 2 / 7f && x < width * 5 / 7f && y > height / 3f && y < height * 2 / 3f) {
                    return MENU;
                }
                return x < width / 2f ? PREVIOUS : NEXT;
            }
            default: {
                // Three columns.
                if (x < width / 3f) {
                    return PREVIOUS;
                }
                if (x > width * 2 / 3f) {
                    return NEXT;
                }
                return MENU;
            }
        }
    }

    /** A synthetic touch at (x, y) for driving a page view from code. */
    public static MotionEvent createTouchEvent(float x, float y, int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
