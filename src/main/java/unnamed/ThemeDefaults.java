/*
 * Mutable static defaults shared app-wide: a millisecond delay, an item limit, ARGB colors, an
 * alpha threshold and a last-update time.
 */
package unnamed;

public class ThemeDefaults {

    public static long delayMillis
        = 500;
    public static int maxItems = 10;
    public static int shadowColor = 0x70000000;
    public static int alphaThreshold = 55;
    public static int blackColor = 0xff000000;
    public static long lastUpdate
        = 0;

}
