package unnamed;

/**
 * A shelf tag (folder) the user made in the tag manager; kept as JSON in AppConfig "tag.list".
 * A book carries the ids of its tags, comma-separated.
 */
public class ShelfItem {
    public String id;
    public String title;

    public ShelfItem() {
    }

    public ShelfItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
