/*
 * State queries for expanded, collapsed, animating and visible, plus a listener told of visibility
 * changes.
 */
package unnamed;

public interface VisibilityHost {
    boolean isExpanded();
    boolean isCollapsed();
    boolean isAnimating();
    boolean isVisible();
    void setOnVisibilityListener(OnVisibilityListener listener);


    interface OnVisibilityListener {
        void onVisibilityChanged(int visibility);
    }
}
