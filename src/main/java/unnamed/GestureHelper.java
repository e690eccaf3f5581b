package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

/**
 * A GestureDetectorCompat that rows and popups feed their touches to.
 */
public class GestureHelper {
    private final GestureDetectorCompat detector;

    public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetectorCompat(context, listener);
    }

    public boolean handleTouch(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
