package unnamed;

/**
 * A shelf book offered by the home search (name, cover, source); getBookId is the book's path and
 * getSourceId its book type, the two things the reader is opened with.
 */
public class SearchBookItem implements DiffableItem<SearchBookItem> {

    public final String name;
    public final String cover;
    public final String sourceName;
    public final String path;
    public final int type;

    public SearchBookItem(BookEntity book) {
        this.name = book.getName();
        this.cover = book.getCover();
        this.sourceName = book.getBookSource();
        this.path = book.getPath();
        this.type = book.getBookType();
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getBookId() {
        return path;
    }

    public int getSourceId() {
        return type;
    }

    @Override
    public boolean areItemsTheSame(SearchBookItem newItem) {
        return String.valueOf(path).equals(newItem.path);
    }

    @Override
    public boolean areContentsTheSame(SearchBookItem newItem) {
        return String.valueOf(name).equals(newItem.name) && String.valueOf(cover).equals(newItem.cover);
    }
}
