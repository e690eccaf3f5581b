package unnamed;

/**
 * Moves a book to another source: a new book at the chosen URL, read through the given
 * extension, takes over the old book's reading state, tags and place, and the old book's
 * chapters, bookmarks and download row move to it (BookManager.replaceBook).
 */
public class TokenValidator {

    public boolean migrate(BookEntity source, String url, ExtensionInfo extension) {
        if (source == null || extension == null) {
            return false;
        }
        BookEntity book = new BookEntity();
        book.setBookId(HashUtils.hash(url));
        book.setPath(url);
        book.setExtensionId(extension.getId());
        book.setBookSource(extension.getName());
        book.setBookType(source.getBookType());
        book.setName(source.getName());
        book.setNameTrans(source.getNameTrans());
        book.setAuthor(source.getAuthor());
        book.setAuthorTrans(source.getAuthorTrans());
        book.setCover(source.getCover());
        book.setTags(source.getTags());
        book.setBookLocation(source.getBookLocation());
        book.setBookFolder(source.getBookFolder());
        book.setLastIndex(source.getLastIndex());
        book.setLastChapter(source.getLastChapter());
        book.setLastPosition(source.getLastPosition());
        book.setPercent(source.getPercent());
        book.setTimestamp(source.getTimestamp());
        book.setTotalReadingTime(source.getTotalReadingTime());
        book.setTotalTtsTime(source.getTotalTtsTime());
        book.setFollowNewChap(source.isFollowNewChap());
        book.setSupportUpdate(source.isSupportUpdate());
        book.setNsfw(source.isNsfw());
        BookManager.getInstance().replaceBook(source.getBookId(), book);
        return true;
    }
}
