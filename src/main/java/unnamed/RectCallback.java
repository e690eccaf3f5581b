/*
 * Callback that receives a RectF holding changed bounds.
 */
package unnamed;

import android.graphics.RectF;

public interface RectCallback {
    void onBoundsChanged(RectF bounds);
}
