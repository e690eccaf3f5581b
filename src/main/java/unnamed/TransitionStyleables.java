/*
 * Groups platform attribute ids into styleable arrays, one per kind of transition, for reading
 * those attributes from XML. Each id's position in its array is the index its value has in the
 * resulting attribute lookup, so reordering entries moves every index after them.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.StyleableRes;

/**
 * Silences lint's InlinedApi check, which flags platform constants copied into the build from API
 * levels above the minimum.
 */
@SuppressLint("InlinedApi")
public class TransitionStyleables {

    /**
     * Indices 0 to 3 read, in order, the interpolator, duration, start delay and match order.
     */
    @StyleableRes
    public static final int[] TRANSITION_ATTRS = {
        android.R.attr.interpolator, android.R.attr.duration, android.R.attr.startDelay,
        android.R.attr.matchOrder
    };

    @StyleableRes
    public static final int[] CHANGE_BOUNDS_ATTRS = {
        android.R.attr.resizeClip
    };

    @StyleableRes
    public static final int[] TRANSITION_VISIBILITY_ATTRS = {
        android.R.attr.transitionVisibilityMode
    };

    @StyleableRes
    public static final int[] FADE_ATTRS = {
        android.R.attr.fadingMode
    };

    @StyleableRes
    public static final int[] REPARENT_ATTRS = {
        android.R.attr.reparent, android.R.attr.reparentWithOverlay
    };

    @StyleableRes
    public static final int[] SLIDE_ATTRS = {
        android.R.attr.slideEdge
    };

    @StyleableRes
    public static final int[] TRANSITION_SET_ATTRS = {
        android.R.attr.transitionOrdering
    };

    /**
     * Indices 0 to 2 read, in order, the minimum horizontal angle, the minimum vertical angle and
     * the maximum angle.
     */
    @StyleableRes
    public static final int[] ARC_MOTION_ATTRS = {
        android.R.attr.minimumHorizontalAngle,
        android.R.attr.minimumVerticalAngle,
        android.R.attr.maximumAngle
    };

    @StyleableRes
    public static final int[] PATTERN_PATH_ATTRS = {
        android.R.attr.patternPathData
    };
}
