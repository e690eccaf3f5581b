package unnamed;

/**
 * Book ids: the MD5 hex of a book's path or URL, so the same book always gets the same id and
 * folder under /books.
 */
public class HashUtils {
    public static String hash(String path) {
        return CryptoUtils.md5Hex(path);
    }

    /**
     * Type 5 books are Chinese novels whose text is translated on this device with the book's own
     * dictionaries (BookStore).
     */
    public static boolean isLocalFormat(int bookType) {
        return bookType == 5;
    }
}
