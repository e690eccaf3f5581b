/*
 * Holds an extension suggestion's name, icon and site; a row is matched by url and redrawn when
 * its title changes.
 */
package unnamed;

/**
 * An installed extension offered by the browser's suggestions: its name, icon and site.
 */
public class ExtensionSuggestItem implements DiffableItem<ExtensionSuggestItem> {

    public final String title;
    public final String iconUrl;
    public final String url;

    public ExtensionSuggestItem(String title, String iconUrl, String url) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return title;
    }

    public String getIcon() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean areItemsTheSame(ExtensionSuggestItem newItem) {
        // String.valueOf keeps a null url on this side from throwing, but two null urls don't
        // match.
        return String.valueOf(url).equals(newItem.url);
    }

    @Override
    public boolean areContentsTheSame(ExtensionSuggestItem newItem) {
        return String.valueOf(title).equals(newItem.title);
    }
}
