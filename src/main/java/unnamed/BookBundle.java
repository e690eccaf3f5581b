package unnamed;

import java.util.List;

/**
 * A book loaded for the reader: its shelf row, its chapters and its table of contents.
 */
public class BookBundle {
    public final BookEntity book;
    public final List<TitledLink> chapters;
    public final List<ChapterGroup> chapterGroups;

    public BookBundle(BookEntity book, List<TitledLink> chapters, List<ChapterGroup> chapterGroups) {
        this.book = book;
        this.chapters = chapters;
        this.chapterGroups = chapterGroups;
    }

    public BookEntity getBook() {
        return book;
    }

    public List<TitledLink> getChapters() {
        return chapters;
    }

    public List<ChapterGroup> getChapterGroups() {
        return chapterGroups;
    }
}
