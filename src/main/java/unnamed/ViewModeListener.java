package unnamed;

/**
 * Told when the list layout (grid / list / simple) changes.
 */
public interface ViewModeListener {

    void onViewModeChanged();
}
