package unnamed;

/**
 * A reader panel that tints its background with the page colour when the theme changes.
 */
public interface ThemeAware {
    /** Panels that take only the background colour override this one. */
    default void applyBackgroundColor(int color) {
        applyTheme(color, 0);
    }

    /** Panels that also tint their text and icons override this one. */
    default void applyTheme(int backgroundColor, int textColor) {
        applyBackgroundColor(backgroundColor);
    }
}
