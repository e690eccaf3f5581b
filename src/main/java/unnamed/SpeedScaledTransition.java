/*
 * Computes a transition start delay for each view from its distance to the transition epicenter.
 * That distance is taken as a fraction of the scene root's diagonal and scaled by the transition's
 * timing value divided by speedFactor. Views far from the epicenter get larger delays in
 * magnitude.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;

public class SpeedScaledTransition extends PropagationBase {

    /**
     * Higher values shrink every delay; at 3.0 the farthest possible view waits a third of the
     * timing value.
     */
    public float speedFactor = 3.0f;

    /**
     * Euclidean distance, e.g. (0,0) to (3,4) gives 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt((x * x) + (y * y));
    }

    // The delay scales with the view's distance from the epicenter relative to the scene diagonal.
    @Override
    public long getStartDelay(ViewGroup sceneRoot, Transition transition,
                              TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null && endValues == null) {
            return 0;
        }
        // Defaults to -1 with the start values. It switches to +1 with the end values when end
        // values exist and the view is not visible at the start.
        int directionMultiplier = -1;
        TransitionValues tranitionValues = startValues;
        if (endValues != null && getViewVisibility(startValues) != View.VISIBLE) {
            tranitionValues = endValues;
            directionMultiplier = 1;
        }
        int viewX = getViewX(tranitionValues);
        int viewY = getViewY(tranitionValues);
        Rect epicenter = transition.getEpicenter();
        int endX;
        int endY;
        if (epicenter != null) {
            endX = epicenter.centerX();
            endY = epicenter.centerY();
        } else {
            // Without an epicenter, the scene root's on-screen center is used, including its
            // translation; width/2 and height/2 use integer division.
            final int[] loc = new int[2];
            sceneRoot.getLocationOnScreen(loc);
            endX = Math.round(loc[0] + sceneRoot.getWidth() / 2 + sceneRoot.getTranslationX());
            endY = Math.round(loc[1] + sceneRoot.getHeight() / 2 + sceneRoot.getTranslationY());
        }

        float distance = distance(viewX, viewY, endX, endY);
        float maxDistance = distance(0, 0, sceneRoot.getWidth(), sceneRoot.getHeight());
        // Example: a 300x400 scene has a 500-pixel diagonal, so a view 250 pixels from the
        // epicenter gives 0.5.
        float distanceFraction = distance / maxDistance;

        long duration = transition.v();
        // A negative value read from the transition falls back to 300.
        if (duration < 0) {
            duration = 300;
        }
        // Continuing the example with 300, speedFactor 3 and fraction 0.5 gives 50 for the +1
        // direction, or -50 for -1.
        return Math.round(duration * directionMultiplier / speedFactor * distanceFraction);
    }
}
