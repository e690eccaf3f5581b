package unnamed;

/**
 * A repository row of the repository manager: its link, name, author, description, version and
 * state (0 added, 1 pending, 2 can be added).
 */
public class ExtensionItemState extends DiffItem {

    private long id;

    private String link;

    private String name;

    private String author;

    private String description;

    private int version;

    private int state;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setUrl(String url) {
        this.link = url;
    }

    /** The name, or the link when the repository has none. */
    public String getName() {
        return name != null ? name : link;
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

    /** The text of the coloured tag before the name: the author. */
    public String getColor() {
        return author == null ? "" : author;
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

    public int getStatus() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean areItemsTheSame(DiffItem newItem) {
        return newItem instanceof ExtensionItemState && id == ((ExtensionItemState) newItem).id;
    }

    @Override
    public boolean areContentsTheSame(DiffItem newItem) {
        return newItem instanceof ExtensionItemState && state == ((ExtensionItemState) newItem).state
                && String.valueOf(getName()).equals(((ExtensionItemState) newItem).getName());
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof ExtensionItemState;
    }
}
