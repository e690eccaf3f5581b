/*
 * Wraps GestureDetector so one listener gets both recognised gestures and raw touch phases. The
 * view passes every MotionEvent to onTouchEvent, which feeds the detector first and then reports
 * move, up and cancel directly. Down comes through the detector's onDown, so onTouchDown runs for
 * each new touch.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns raw touches into single tap (confirmed, so it is not part of a double tap), double tap,
 * long press and fling, plus the down, move, up and cancel of every touch.
 */
public class TouchGestureDetector {
    public final GestureDetector detector;
    public final TouchGestureListener listener;

    public interface TouchGestureListener {
        void onSingleTap(MotionEvent e);

        void onDoubleTap(MotionEvent e);

        void onTouchDown(MotionEvent e);

        void onTouchUp(MotionEvent e);

        default void onTouchCancel(MotionEvent e) {
        }

        /** A finger moving during a touch (dragging a text selection). */
        default void onTouchMove(MotionEvent e) {
        }

        void onLongPress(MotionEvent e);

        void onFling(MotionEvent e);
    }

    public TouchGestureDetector(Context context, TouchGestureListener listener) {
        this.listener = listener;
        // Returning true from onDown makes the detector report the down as handled, so a view
        // returning that value keeps receiving the rest of the touch.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                TouchGestureDetector.this.listener.onTouchDown(e);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                TouchGestureDetector.this.listener.onSingleTap(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                TouchGestureDetector.this.listener.onDoubleTap(e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                TouchGestureDetector.this.listener.onLongPress(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only the final event of the fling is passed on; the start event and both
                // velocities are dropped.
                TouchGestureDetector.this.listener.onFling(e2);
                return true;
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs before the switch, so on ACTION_UP any gesture callback the detector
        // fires for that up reaches the listener before onTouchUp.
        boolean handled = detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                listener.onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                listener.onTouchUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                listener.onTouchCancel(event);
                break;
        }
        // Only the detector's result is returned; the move, up and cancel callbacks do not affect
        // it.
        return handled;
    }
}
