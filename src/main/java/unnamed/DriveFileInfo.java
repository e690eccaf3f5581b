/*
 * Plain holder for Drive file metadata whose setters take the client library's boxed Long and
 * DateTime types and store primitives.
 */
package unnamed;

import com.google.api.client.util.DateTime;

/**
 * A file listed in a Google Drive folder: id, name, size, last change (epoch ms) and MIME type.
 */
public class DriveFileInfo {
    public String id;
    public String name;
    public long size;
    public long modifiedTime;
    public String mimeType;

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

    public long getSize() {
        return size;
    }

    public void setSize(Long size) {
        // Unboxes the Long, so a null size throws NullPointerException.
        this.size = size;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(DateTime modifiedTime) {
        // DateTime.getValue gives milliseconds since the epoch; a null DateTime throws here.
        this.modifiedTime = modifiedTime.getValue();
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
