package unnamed;

/**
 * Opens the BookSource of a book by its type, as the reader screens do (ReadActivity.openBook):
 * 2 comic, 3 EPUB, 4 TXT, 5 Chinese novel (translated when the Chinese reader is on), else an
 * online novel. The path is the book's path ("book.path").
 */
public class BookSourceFactory {
    public static BookSource create(int bookType, String path) {
        switch (bookType) {
            case 2:
                return new ComicBookSource(path);
            case 3:
                return new EpubBookSource(path);
            case 4:
                return new TxtBookSource(path);
            case 5:
                if (AppConfig.getInstance().isChineseReaderEnabled()) {
                    return new BookSourceProxy(path);
                }
                return new LocalBookSource(path);
            default:
                return new LocalBookSource(path);
        }
    }
}
