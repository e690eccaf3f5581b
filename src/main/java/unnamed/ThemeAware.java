package unnamed;

/**
 * A reader panel that tints its background with the page colour when the theme changes.
 */
public interface ThemeAware {
    void applyBackgroundColor(int color);
}
