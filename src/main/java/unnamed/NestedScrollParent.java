package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Parent half of the nested scrolling interaction relationship.
 */
public interface NestedScrollParent {
    /**
     * React to a descendant view initiating a nested scroll operation, claiming the right to handle it.
     *
     * @param child  Direct child of this ViewParent containing target
     * @param target View that initiated the nested scroll
     * @param axes   the axes that this nested scroll applies to
     * @return true if this ViewParent accepts the nested scroll operation
     */
    boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes);

    /**
     * React to the successful claiming of a nested scroll operation.
     *
     * @param child  Direct child of this ViewParent containing target
     * @param target View that initiated the nested scroll
     * @param axes   the axes that this nested scroll applies to
     */
    void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes);

    /**
     * React to a nested scroll in progress.
     *
     * @param target             The descendent view controlling the nested scroll
     * @param dxConsumed         Horizontal scroll distance in pixels already consumed by target
     * @param dyConsumed         Vertical scroll distance in pixels already consumed by target
     * @param dxUnconsumed       Horizontal scroll distance in pixels not consumed by target
     * @param dyUnconsumed       Vertical scroll distance in pixels not consumed by target
     */
    void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed);

    /**
     * React to a nested scroll in progress before the target view consumes a portion of that scroll.
     *
     * @param target   View that initiated the nested scroll
     * @param dx       Horizontal scroll distance in pixels
     * @param dy       Vertical scroll distance in pixels
     * @param consumed Output. The horizontal and vertical scroll distance consumed by this parent will be added to the values in this array.
     */
    void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed);

    /**
     * React to a fling happening in the nestedScroll chain before the view fling itself.
     *
     * @param target The view which is likely to fling
     * @param velocityX Horizontal velocity
     * @param velocityY Vertical velocity
     * @return true if this ViewParent consumed the fling
     */
    boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY);

    /**
     * React to a fling happening in the nested scroll chain.
     *
     * @param target The view which is flinging
     * @param velocityX Horizontal velocity
     * @param velocityY Vertical velocity
     * @param consumed True if the child consumed the fling
     * @return true if this ViewParent consumed the fling
     */
    boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed);

    /**
     * React to a nested scroll operation ending.
     *
     * @param target the View that initiated the of the nested scroll
     */
    void onStopNestedScroll(@NonNull View target);
}
