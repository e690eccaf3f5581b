package unnamed;

/**
 * The message a chat message answers, as shown above it: its author and its text (TextValue) or
 * image (ImageQuote).
 */
public abstract class Quote {

    public ItemData author;

    public ItemData getAuthor() {
        return author;
    }

    public ItemData getItem() {
        return author;
    }

    public void setAuthor(ItemData author) {
        this.author = author;
    }
}
