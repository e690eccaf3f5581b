package unnamed;

/**
 * The item after the last page of the book's last chapter (the end-of-book row).
 */
public class EndItem {
}
