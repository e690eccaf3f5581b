package unnamed;

/**
 * Called when an edge swipe of the slide-back layout asks to go back.
 */
public interface OnSlideBackListener {
    void onSlideBack();
}
