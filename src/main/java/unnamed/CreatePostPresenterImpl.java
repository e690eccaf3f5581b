/*
 * Submits a new discussion topic. start fills the view's tag panel from the community tags array.
 * submitPost converts the body to HTML, then sends the title, the HTML, the tag indexes, the
 * category and type 2. On success it opens the created topic; otherwise it logs the server
 * message.
 */
package unnamed;

import android.text.Editable;

import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Writes a discussion topic (type 2, HTML content) in a category: the body's images are uploaded,
 * the tags are sent as their comma-separated indexes in R.array.community_tags.
 */
public class CreatePostPresenterImpl extends BasePresenter<CreatePostView> implements CreatePostPresenter {

    public final int category;

    public CreatePostPresenterImpl(int category) {
        this.category = category;
    }

    @Override
    public void start() {
        view.showTagsPanel(R.array.community_tags);
    }

    @Override
    public void submitPost(String title, Editable content, Set<Integer> tagPositions) {
        List<String> indexes = new ArrayList<>();
        // A TreeSet sorts the positions, so the tag string is ascending whatever the set's order;
        // {5, 1, 3} becomes "1,3,5".
        for (Integer position : new TreeSet<>(tagPositions)) {
            indexes.add(String.valueOf(position));
        }
        // When no tag is chosen, null is sent instead of an empty string.
        String tag = indexes.isEmpty() ? null : android.text.TextUtils.join(",", indexes);
        // The HTML conversion and the request run on the IO scheduler, and the result is handled
        // on the main thread, where the view is touched.
        addDisposable(HtmlUtils.toHtml(content)
                .flatMap(html -> ApiClient.getApi().createTopic(title, html, tag, category, 2))
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        view.openPostDetail(response.getData());
                    } else {
                        AppLogger.log(response.getMessage());
                    }
                }, AppLogger::logError));
    }
}
