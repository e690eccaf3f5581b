package unnamed;

/**
 * The actions of the Chinese reader's text-selection popup.
 */
public interface SelectionMenuListener {
    void copySelection();

    void shareSelection();

    void noteSelection();

    void searchSelection();

    void translateSelection();

    void deleteSelection();
}
