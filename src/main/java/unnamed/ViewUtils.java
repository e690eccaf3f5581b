/*
 * Static view helpers: animated background swaps through TransitionDrawable crossfades, a Bitmap
 * snapshot via the drawing cache, hit-testing a touch against a child view, and sending a view's
 * touches to a gesture detector. The hit test compares the event's coordinates with the child's
 * on-screen position relative to the parent. isTouchInView and isTouchInside both just delegate to
 * that test.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.GestureDetector;

import androidx.core.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewUtils {
    public static void setBackgroundColorAnimated(View view, int toColor, int duration) {
        Drawable d = view.getBackground();
        ColorDrawable cd = new ColorDrawable(toColor);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{cd});
        // With no current background there is nothing to fade from, so the new one is set at once
        // without animation.
        if (d == null) {
            ViewCompat.setBackground(view, layerDrawable);
        } else {
            TransitionDrawable transition = new TransitionDrawable(
                    new Drawable[]{d, layerDrawable});
            view.setBackground(transition);
            // Crossfades from the old background to the new over duration milliseconds; the
            // TransitionDrawable stays as the background, so a later call fades from it in turn.
            transition.startTransition(duration);
        }
    }

    public static void setBackgroundDrawableAnimated(View view, Drawable drawable, int duration) {
        Drawable d = view.getBackground();
        if (d == null) {
            ViewCompat.setBackground(view, drawable);
        } else {
            TransitionDrawable transition = new TransitionDrawable(
                    new Drawable[]{d, drawable});
            view.setBackground(transition);
            transition.startTransition(duration);
        }
    }

    public static Bitmap captureBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public static boolean isEventInside(MotionEvent ev, View parent, View view) {
        // A null view always gives false.
        boolean check = false;
        if (view != null) {
            int[] p = new int[2];
            parent.getLocationOnScreen(p);
            int[] c = new int[2];
            view.getLocationOnScreen(c);
            // The child's offset inside the parent in screen pixels, matched against the event's
            // coordinates; e.g. parent at (0,100) and a 50x40 child at (20,150) give x 20..70 and
            // y 50..90, edges included.
            int left = c[0] - p[0];
            int top = c[1] - p[1];
            if (left <= ev.getX() && ev.getX() <= left + view.getWidth() &&
                    top <= ev.getY() && ev.getY() <= top + view.getHeight())
                check = true;
        }
        return check;
    }

    public static void setGestureListener(View view, GestureDetector.OnGestureListener onGesture) {
        GestureDetectorCompat gestureHelper = new GestureDetectorCompat(view.getContext(), onGesture);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                gestureHelper.onTouchEvent(event);
                // Returning true consumes every touch, so the view's own onTouchEvent is never
                // called.
                return true;
            }
        });
    }

    public static boolean isTouchInView(MotionEvent ev, View parent, View view) {
        return isEventInside(ev, parent, view);
    }

    public static boolean isTouchInside(MotionEvent ev, View parent, View view) {
        return isEventInside(ev, parent, view);
    }
}
