/*
 * Prepares a topic for display once, when it is built: it collects image URLs from the HTML
 * content, renders the rest as trimmed styled text, and maps the numeric tag string to names from
 * a string array resource. The diff methods compare the wrapped Topic by id for identity and by
 * counts, flags, title and raw content for changes.
 */
package unnamed;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A discussion row of the community list: the topic, its text without images, the image URLs
 * found in its HTML and the names of its tags.
 */
public class TopicItem implements DiffableItem<TopicItem> {

    /**
     * Group 1 captures the src value in single or double quotes, in any letter case; `<IMG alt="x"
     * src='a.png'>` yields a.png. The src attribute must follow whitespace inside the tag.
     */
    public static final Pattern IMG_SRC = Pattern.compile("<img[^>]*\\ssrc\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>",
            Pattern.CASE_INSENSITIVE);

    private final Topic book;
    private final CharSequence content;
    private final List<String> images = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();

    public TopicItem(Topic book) {
        this.book = book;
        String html = book.getContent();
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            images.add(matcher.group(1));
        }
        // replaceAll resets the matcher and removes every img tag, so the rendered text carries no
        // image placeholders.
        Spanned spanned = HtmlCompat.fromHtml(matcher.replaceAll(""), HtmlCompat.FROM_HTML_MODE_COMPACT);
        int start = 0;
        int end = spanned.length();
        // Trims whitespace at both ends while keeping the spans; rendered paragraphs can leave
        // newlines, so "\n\nHi\n" becomes "Hi".
        while (start < end && Character.isWhitespace(spanned.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(spanned.charAt(end - 1))) {
            end--;
        }
        this.content = spanned.subSequence(start, end);
        String[] names = App.getInstance().getResources().getStringArray(R.array.community_tags);
        if (book.getTags() != null) {
            // Bad entries are skipped rather than failing: with five names, "2, x,7" adds only
            // names[2], since "x" does not parse and 7 is out of range.
            for (String index : book.getTags().split(",")) {
                try {
                    int i = Integer.parseInt(index.trim());
                    if (i >= 0 && i < names.length) {
                        tags.add(names[i]);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }

    public Topic getBook() {
        return book;
    }

    public CharSequence getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getTags() {
        return tags;
    }

    @Override
    public boolean areItemsTheSame(@NonNull TopicItem newItem) {
        return book.getId() == newItem.book.getId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull TopicItem newItem) {
        // Compares the raw HTML content, not the stripped text; a change in status or time alone
        // does not count as a content change.
        return book.getLikeCount() == newItem.book.getLikeCount() && book.isLiked() == newItem.book.isLiked()
                && book.getCommentCount() == newItem.book.getCommentCount() && book.isPinned() == newItem.book.isPinned()
                && book.getTitle().equals(newItem.book.getTitle()) && book.getContent().equals(newItem.book.getContent());
    }
}
