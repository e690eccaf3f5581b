package com.cyvivia.app.reader.core.customviews;

/**
 * A panel that shows and hides itself with an animation.
 */
public interface VisibilityAnimatable {
    /** @return false when it was already hidden or is animating */
    boolean hide();

    /** @return false when it was already shown or is animating */
    boolean show();

    boolean isVisible();

    boolean isAnimating();

    void setOnVisibilityListener(VisibilityListener listener);
}
