package unnamed;

import android.net.Uri;

import java.util.Objects;

/**
 * A folder row of the full-screen media picker: id (null for all media), name, thumbnail and
 * how many items it holds.
 */
public class MediaFolder implements DiffableItem<MediaFolder> {
    private final String id;
    private final String name;
    private final Uri thumbnail;
    private final int count;

    public MediaFolder(String id, String name, Uri thumbnail, int count) {
        this.id = id;
        this.name = name;
        this.thumbnail = thumbnail;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getThumbnail() {
        return thumbnail;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean areItemsTheSame(MediaFolder newItem) {
        return Objects.equals(id, newItem.id);
    }

    @Override
    public boolean areContentsTheSame(MediaFolder newItem) {
        return Objects.equals(name, newItem.name) && Objects.equals(thumbnail, newItem.thumbnail)
                && count == newItem.count;
    }
}
