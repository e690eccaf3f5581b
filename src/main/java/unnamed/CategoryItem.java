package unnamed;

/**
 * An emoji category tab: its id (-1 for the recently sent emoji) and its thumbnail URL.
 */
public class CategoryItem {

    private final int id;
    private final String thumb;

    public CategoryItem(int id, String thumb) {
        this.id = id;
        this.thumb = thumb;
    }

    public int getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }
}
