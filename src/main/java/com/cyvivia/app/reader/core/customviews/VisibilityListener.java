package com.cyvivia.app.reader.core.customviews;

/**
 * Told when an animated panel becomes visible or hidden.
 */
public interface VisibilityListener {
    void onVisibilityChanged(int visibility);
}
