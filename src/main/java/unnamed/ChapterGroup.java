package unnamed;

import java.util.List;

/**
 * A node of a book's table of contents: a chapter link with a title, and the chapters nested under
 * it (EPUB tables of contents are trees).
 */
public class ChapterGroup {
    public String id;
    public String title;
    public String link;
    public String subtitle;
    public String detail;
    public List<ChapterGroup> children;
    public boolean expanded;
    public boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDetail() {
        return detail;
    }

    public List<ChapterGroup> getChildren() {
        return children;
    }

    public void setChildren(List<ChapterGroup> children) {
        this.children = children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
