/*
 * Holds four strings set one by one: the book name, cover url, link and the sharer's message.
 * getTitle returns the message, not the book name. The diff treats two blocks as the same row only
 * when both have the same non-null link. A block with no link never matches, so it is always
 * handled as a new row. Contents match when all four fields are equal, with two nulls counting as
 * equal.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * The book block of a shared-book topic: the book's name, cover and link, and the sharer's message.
 */
public class PostHeader implements DiffableItem<PostHeader> {

    private String title;
    private String cover;
    private String url;
    private String message;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBookName() {
        return title;
    }

    public String getCoverUrl() {
        return cover;
    }

    public String getLink() {
        return url;
    }

    public String getTitle() {
        return message;
    }

    @Override
    public boolean areItemsTheSame(@NonNull PostHeader newItem) {
        // A null url never matches, not even another null, so a block without a link is replaced
        // rather than updated in place.
        return url != null && url.equals(newItem.url);
    }

    @Override
    public boolean areContentsTheSame(@NonNull PostHeader newItem) {
        return Objects.equals(title, newItem.title)
                && Objects.equals(cover, newItem.cover)
                && Objects.equals(url, newItem.url)
                && Objects.equals(message, newItem.message);
    }
}
