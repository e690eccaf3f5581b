package unnamed;

/**
 * The screen that hosts a shelf page and its selection action bar; the shelf page registers as
 * the listener of the bar's buttons.
 */
public interface ShelfView {
    void setSelectionListener(ShelfSelectionListener listener);

    void removeSelectionListener(ShelfSelectionListener listener);

    void updateSelectedCount(int count);

    void showSelectMode();

    void hideSelectMode();

    /**
     * Receives the buttons of the selection action bar.
     */
    interface ShelfSelectionListener {
        void onShowPages();

        void onEdit();

        void onDelete();

        void exitSelectMode();
    }
}
