/*
 * Mutable holder for a link, its title and a checked flag, exposed through plain getters and
 * setters with no validation.
 */
package unnamed;

public class TitledLink {
    public String link;
    public String title;
    public boolean checked;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
