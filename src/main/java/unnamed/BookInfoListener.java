package unnamed;

/**
 * Shows the open book (name, author, cover).
 */
public interface BookInfoListener {
    void setBook(BookEntity book);
}
