package unnamed;

/**
 * An added extension repository: the URL of its index and the name, author, description and
 * version the index gives. The id is the URL's hashCode.
 */
public class ExtensionRepository {

    private long id;

    private String url;

    private String name;

    private String author;

    private String description;

    private int version;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return url;
    }

    public void setLink(String link) {
        this.url = link;
    }

    public String getPath() {
        return url;
    }

    /** The repository URL is what the downloader fetches the plugin list by. */
    public String getPackageId() {
        return url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
