package unnamed;

/**
 * A section title row (e.g. a day of the browser history).
 */
public class HeaderItem implements DiffableItem<HeaderItem> {

    public final String title;

    public HeaderItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean areItemsTheSame(HeaderItem newItem) {
        return String.valueOf(title).equals(newItem.title);
    }

    @Override
    public boolean areContentsTheSame(HeaderItem newItem) {
        return areItemsTheSame(newItem);
    }
}
