/*
 * Holds only static methods that forward to two helpers. The blend overload that takes a double
 * goes to ReaderColorUtils.shade; every other method, whatever its name, passes fill colour,
 * stroke colour, stroke width and radii unchanged to DrawableUtils.createBackground. Those methods
 * therefore give the same kind of drawable for the same arguments.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

/**
 * Shape backgrounds of the reader panels (fill, stroke, corner radius), as DrawableUtils builds
 * them, and the blend of a colour toward its contrast.
 */
public final class ColorBlender {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private ColorBlender() {
    }

    /**
     * The amount goes unchanged to the shade helper; the result is a colour int, not a drawable.
     */
    public static int blend(int color, double amount) {
        return ReaderColorUtils.shade(color, amount);
    }

    /**
     * Shares the name blend with the colour method, but its argument types (two ints, a float and
     * radii) pick this overload.
     */
    public static GradientDrawable blend(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return DrawableUtils.createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable buildBackground(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return DrawableUtils.createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    /**
     * When no radii are given, Java passes an empty array.
     */
    public static GradientDrawable createBackground(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return DrawableUtils.createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable createBorderDrawable(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return DrawableUtils.createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable createDrawable(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return DrawableUtils.createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable createRoundedBackground(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return DrawableUtils.createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable makeBackground(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return DrawableUtils.createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable roundedBorder(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return DrawableUtils.createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    /**
     * Adds nothing of its own: the result is whatever createBackground builds.
     */
    public static GradientDrawable withShadow(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return DrawableUtils.createBackground(fillColor, strokeColor, strokeWidth, radii);
    }
}
