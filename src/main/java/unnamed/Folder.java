package unnamed;

import android.net.Uri;

/**
 * A media folder (bucket) of the device: its id, name and the newest item as its cover. The
 * folder with no id and no name stands for all media.
 */
public class Folder {
    private final String id;
    private final String name;
    private final Uri cover;
    private boolean selected;
    private int count;

    public Folder(String id, String name, Uri cover) {
        this.id = id;
        this.name = name;
        this.cover = cover;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getCover() {
        return cover;
    }

    /** How many images and videos the folder holds. */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
