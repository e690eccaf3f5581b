/*
 * Holds one chapter row's text fields and two flags. subtitle and detail can be set through
 * methods but have no getters; they are read only through their public fields.
 */
package unnamed;

/**
 * A row of the comic table of contents: one chapter, whether it is the one being read and whether
 * it is downloaded.
 */
public class ChapterGroupItem {
    public String id;
    public String title;
    public String link;
    public String subtitle;
    public String detail;
    /**
     * Independent of downloaded: a row can be both the selected one and downloaded.
     */
    public boolean selected;
    public boolean downloaded;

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

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
