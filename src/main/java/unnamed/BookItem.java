package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * A shared-book row of the community list. The topic's content is the JSON written by the share
 * screen: name, optional name_trans, cover, url and the sharer's message.
 */
public class BookItem implements DiffableItem<BookItem> {

    private final Topic book;
    private String bookName = "";
    private String cover = "";
    private String url = "";
    private String message = "";

    public BookItem(Topic book) {
        this.book = book;
        try {
            JSONObject json = new JSONObject(book.getContent());
            String name = json.optString("name");
            bookName = json.has("name_trans") ? json.optString("name_trans") + " - " + name : name;
            cover = json.optString("cover");
            url = json.optString("url");
            message = json.optString("message");
        } catch (Exception ignored) {
        }
    }

    public Topic getBook() {
        return book;
    }

    /** The sharer's message, or the topic title when there is none. */
    public String getTitle() {
        return message.isEmpty() ? book.getTitle() : message;
    }

    public String getCover() {
        return cover;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookLink() {
        return url;
    }

    /** The link that opens the shared book (its detail, or the browser). */
    public String getBookInfo() {
        return url;
    }

    @Override
    public boolean areItemsTheSame(@NonNull BookItem newItem) {
        return book.getId() == newItem.book.getId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull BookItem newItem) {
        return book.getLikeCount() == newItem.book.getLikeCount() && book.isLiked() == newItem.book.isLiked()
                && book.getCommentCount() == newItem.book.getCommentCount();
    }
}
