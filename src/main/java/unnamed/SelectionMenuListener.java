package unnamed;

/**
 * The actions of the Chinese reader's text-selection popup.
 */
public interface SelectionMenuListener {
    void copySelection();

    /** Shares the selection as a quote (ReadActivity's name). */
    void readSelectionAloud();

    /** Writes a note on the selection (ReadActivity's name). */
    void searchSelection();

    /** Searches the book for the selection (ReadActivity's name). */
    void markSelection();

    void translateSelection();

    void showDeleteDialog();
}
