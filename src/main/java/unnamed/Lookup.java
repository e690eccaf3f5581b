package unnamed;

/**
 * An online look-up site: its name and a String.format URL pattern that receives the word.
 */
public class Lookup {
    public String title;
    public String url;

    public Lookup(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
