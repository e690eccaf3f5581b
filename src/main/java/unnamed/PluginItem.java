/*
 * Plain data of one extension plus the two DiffableItem checks, which decide row identity by id
 * and row changes by name and icon.
 */
package unnamed;

/**
 * An installed extension in the Discovery picker.
 */
public class PluginItem implements DiffableItem<PluginItem> {

    private String id;
    private String name;
    private String author;
    private String icon;
    private String source;
    private boolean pinned;

    /**
     * Same value as getId.
     */
    public String getPluginId() {
        return id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** The extension's site (opened in the browser). */
    public String getUrl() {
        return source;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public boolean areItemsTheSame(PluginItem newItem) {
        // String.valueOf turns a null id into the text null, which never equals a new item's null
        // id, so items without an id never match.
        return String.valueOf(id).equals(newItem.id);
    }

    @Override
    public boolean areContentsTheSame(PluginItem newItem) {
        // Only name and icon are compared; changes to author, source or pinned do not count as
        // content changes.
        return String.valueOf(name).equals(newItem.name) && String.valueOf(icon).equals(newItem.icon);
    }
}
