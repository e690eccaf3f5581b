package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * A page turn drawn over the reader (HorizontalPageView). When a turn starts, a picture of the
 * page on screen is taken and the reader moves to the new page underneath at once; the
 * animation then moves the picture away to uncover the new page. A turn released before a
 * quarter of the width goes back, and the reader returns to the first page.
 */
public abstract class PageAnimation {

    /** Which way the reader moved under the picture. */
    public enum Direction {
        NONE,
        /** Forward: the reader is on the next page, the picture leaves to the left. */
        PRE,
        /** Backward: the reader is on the previous page, the picture leaves to the right. */
        NEXT
    }

    /** The reader behind the animation. */
    public interface Listener {
        /** A backward turn was given up: the reader goes forward again. */
        void onTurnCanceled();

        /** A turn starts: the reader moves to the new page under the picture. */
        void onTurnPage(Direction direction);

        /** A forward turn was given up: the reader goes back again. */
        void onTurnEnded();

        Bitmap getCurrentBitmap();

        boolean hasNext();

        boolean hasPrevious();
    }

    public static final int DURATION = 300;

    public int width;
    public int height;
    public final View view;
    public final Listener listener;
    public final Scroller scroller;
    public Direction direction = Direction.NONE;
    public Bitmap bitmap;
    public float downX;
    /** How far the picture has moved: negative to the left. */
    public float offset;
    public boolean dragging;
    public boolean canceling;
    public boolean running;

    public PageAnimation(int width, int height, View view, Listener listener) {
        this.width = width;
        this.height = height;
        this.view = view;
        this.listener = listener;
        this.scroller = new Scroller(view.getContext(), new DecelerateInterpolator());
    }

    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Starts a turn in the direction; false when there is no page that way. */
    private boolean startTurn(Direction to) {
        if (to == Direction.PRE ? !listener.hasNext() : !listener.hasPrevious()) {
            return false;
        }
        bitmap = listener.getCurrentBitmap();
        if (bitmap == null) {
            return false;
        }
        direction = to;
        running = true;
        listener.onTurnPage(to);
        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                finish();
                downX = x;
                offset = 0;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (x == downX || !startTurn(x < downX ? Direction.PRE : Direction.NEXT)) {
                        return false;
                    }
                    dragging = true;
                }
                offset = direction == Direction.PRE ? Math.min(0, x - downX) : Math.max(0, x - downX);
                view.invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        return false;
                    }
                    // A tap: the right half turns forward, the left half back.
                    if (!startTurn(x > width / 2f ? Direction.PRE : Direction.NEXT)) {
                        return false;
                    }
                    offset = 0;
                    canceling = false;
                } else {
                    canceling = Math.abs(offset) < width / 4f;
                }
                dragging = false;
                float target = canceling ? 0 : (direction == Direction.PRE ? -width : width);
                scroller.startScroll((int) offset, 0, (int) (target - offset), 0, DURATION);
                view.invalidate();
                return true;
            default:
                return false;
        }
    }

    /** One step of the running animation, called while the view draws. */
    public void continueScroll() {
        if (!running || dragging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrX();
            view.postInvalidate();
        } else {
            finish();
        }
    }

    private void finish() {
        if (!running) {
            return;
        }
        if (canceling) {
            if (direction == Direction.PRE) {
                listener.onTurnEnded();
            } else {
                listener.onTurnCanceled();
            }
        }
        running = false;
        canceling = false;
        direction = Direction.NONE;
        bitmap = null;
        view.postInvalidate();
    }

    public void drawPage(Canvas canvas) {
        if (running && bitmap != null && !bitmap.isRecycled()) {
            draw(canvas, bitmap, offset);
        }
    }

    /** Draws the picture of the old page moved by offset. */
    public abstract void draw(Canvas canvas, Bitmap page, float offset);
}
