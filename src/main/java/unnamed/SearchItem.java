package unnamed;

/**
 * One web search result: title and URL.
 */
public class SearchItem {

    public final String title;
    public final String url;

    public SearchItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
