/*
 * Holds a chapter's title and HTML body; the one-argument constructor leaves the title null, and
 * only the content can be replaced after construction.
 */
package unnamed;

/**
 * The HTML of one chapter and its title.
 */
public class ChapterContent {
    public String title;
    public String content;

    public ChapterContent(String content) {
        this.content = content;
    }

    public ChapterContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
