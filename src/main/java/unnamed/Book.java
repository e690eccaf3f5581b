package unnamed;

/**
 * A shelf book as the Send-to-Kindle screen shows it: BookInfo, whose cover is loaded under the
 * book's address.
 */
public class Book extends BookInfo {

    public static Book of(BookEntity book) {
        return fill(new Book(), book);
    }

    public String getCoverKey() {
        return url;
    }
}
