package unnamed;

import com.cyvivia.app.exceptions.LoadException;

import java.util.List;

import io.reactivex.Observable;

/**
 * The content of one open book, whatever its kind: an online novel or comic kept under /books, an
 * EPUB or TXT file, or a translated Chinese novel.
 */
public interface BookSource {
    /** Opens the book's storage; close() releases it. */
    void initialize();

    SourceBookInfo getBookInfo();

    /** The chapters as stored. */
    List<TitledLink> getChapters();

    /** The chapters read again from the book's origin (the extension for online books). */
    List<TitledLink> fetchChapters();

    /** The table of contents as a tree. */
    List<ChapterGroup> getChapterGroups();

    /** This book's own name-replacement rules. */
    List<CategoryEntry> getCategories();

    /** The HTML of one chapter, fetched and stored when missing. */
    ChapterContent fetchChapter(String url, boolean flag) throws LoadException;

    /** Every match of the case-insensitive regex in the book's text. */
    Observable<SearchResult> search(String query);

    /** A link inside the book as the chapter id it points at. */
    String resolveUrl(String url);

    /** Adds a name-replacement rule of this book only (find, replace, ignore case). */
    void addChapter(String find, String replace, boolean ignoreCase);

    /** Where the book's images are loaded from. */
    ImageCache getImageCache();

    void close();
}
