package unnamed;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * A book cover for Glide: the cover URL (empty for a generated title cover, or a data URI), the
 * book name drawn on a generated cover, and the page to send as referer.
 */
public class BookCover {
    public final String url;
    public final String name;
    public final String referer;

    public BookCover(String url, String name, String referer) {
        this.url = url;
        this.name = name;
        this.referer = referer;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getReferer() {
        return referer;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BookCover)) {
            return false;
        }
        BookCover other = (BookCover) o;
        return Objects.equals(url, other.url) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, name);
    }

    @NonNull
    @Override
    public String toString() {
        return "BookCover{" + url + ", " + name + "}";
    }
}
