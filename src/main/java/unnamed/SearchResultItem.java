package unnamed;

import android.net.Uri;

/**
 * A web search result on a site one extension reads: its title (with the extension's tag), URL and
 * the extension's id.
 */
public class SearchResultItem extends DiffItem {

    public final CharSequence name;
    public final String url;
    public final String extensionId;

    public SearchResultItem(CharSequence name, String url, String extensionId) {
        this.name = name;
        this.url = url;
        this.extensionId = extensionId;
    }

    public CharSequence getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /** The site the result is on. */
    public String getWebSource() {
        String host = Uri.parse(url).getHost();
        return host == null ? url : host;
    }

    public String getExtensionId() {
        return extensionId;
    }

    public String getPluginId() {
        return extensionId;
    }

    @Override
    public boolean areItemsTheSame(DiffItem newItem) {
        return newItem instanceof SearchResultItem && String.valueOf(url).equals(((SearchResultItem) newItem).url);
    }

    @Override
    public boolean areContentsTheSame(DiffItem newItem) {
        return areItemsTheSame(newItem);
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof SearchResultItem;
    }
}
