package unnamed;

/**
 * One match of a search inside a book: the chapter it is in, where in the chapter (0 to 1), and
 * the matched text with some context around it.
 */
public class SearchResult {
    public int chapterIndex;
    public String title;
    public String chapterTitle;
    public float position;
    public CharSequence snippet;

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public CharSequence getSnippet() {
        return snippet;
    }

    public void setSnippet(CharSequence snippet) {
        this.snippet = snippet;
    }
}
