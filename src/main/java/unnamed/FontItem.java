package unnamed;

/**
 * A font the user can choose: type 0 the system default, 1 a font in the app assets (with its
 * bold file), 2 a font file in the app's font folder.
 */
public class FontItem {
    private final String name;
    private final String path;
    private final String boldPath;
    private final int type;
    private boolean selected;

    public FontItem(String name, String path, int type) {
        this(name, path, path, type);
    }

    public FontItem(String name, String path, String boldPath, int type) {
        this.name = name;
        this.path = path;
        this.boldPath = boldPath;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getBoldPath() {
        return boldPath;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
