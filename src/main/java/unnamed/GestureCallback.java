/*
 * Gesture hooks: start, readiness, reset, and applying scale and angle deltas to a view.
 */
package unnamed;

import android.view.View;

public interface GestureCallback {
    void onStart();

    boolean isReady();

    void onReset();

    void applyTransform(View view, float originX, float originY, float deltaScale, float deltaAngle);
}
