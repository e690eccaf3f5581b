/*
 * Loads a book's comments page by page by running an extension script on the IO scheduler and
 * turning each returned object into a ReviewItem. It keeps the collected list and the next-page
 * cursor, so refresh starts over and loadMore appends.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvivia.app.extensions.javascript.core.JsResponse;
import com.cyvivia.app.extensions.models.Comment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;

/**
 * Reads a book's comments with one of the extension's scripts: execute(input, page) returns an
 * array of {name, content, description} and, in data2, the next page ("" = last).
 */
public class ScriptCommentPresenter extends BasePresenter<CommentListView> implements CommentListPresenter {

    public final String pluginId;
    public final String scriptName;
    public final String input;
    public final List<DiffItem> items = new ArrayList<>();
    /**
     * Empty means there is no further page, so loadMore does nothing.
     */
    public String nextPage = "";
    /**
     * Set while a load runs, so overlapping refresh or loadMore calls are dropped. doFinally
     * clears it after both success and error.
     */
    public boolean loading;

    public ScriptCommentPresenter(String pluginId, String scriptName, String input) {
        this.pluginId = pluginId;
        this.scriptName = scriptName;
        this.input = input;
    }

    @Override
    public void refresh() {
        // The empty page both asks the script for its first page and tells showPage to clear the
        // list.
        load("");
    }

    @Override
    public void loadMore() {
        if (!TextUtils.isEmpty(nextPage)) {
            load(nextPage);
        }
    }

    private void load(String page) {
        if (loading) {
            return;
        }
        loading = true;
        addDisposable(Single.fromCallable(() -> {
            ExtensionInfo extension = PluginManager.getInstance().findExtension(pluginId);
            String script = new JsNovelSource(extension).loadScript(scriptName);
            Object result = ScriptRunner.callFunction(script, "execute", input, page);
            // callFunction returns null when the script throws, and a non-zero code also fails.
            // Either way the error is only logged and the list stays as it was.
            if (!(result instanceof JsResponse) || ((JsResponse) result).getCode() != 0) {
                throw new IllegalStateException("comment script failed");
            }
            return (JsResponse) result;
        }).subscribeOn(ioScheduler()).observeOn(mainScheduler()).doFinally(() -> loading = false)
                .subscribe(response -> showPage(page, response), AppLogger::logError));
    }

    private void showPage(String page, JsResponse response) {
        if (TextUtils.isEmpty(page)) {
            // The list is cleared only after a first page succeeds, so a failed refresh keeps the
            // old comments.
            items.clear();
        }
        if (response.getData() instanceof NativeArray) {
            for (Object object : (NativeArray) response.getData()) {
                if (object instanceof NativeObject) {
                    NativeObject o = (NativeObject) object;
                    Comment comment = new Comment();
                    // Missing fields become empty strings, and array entries that are not objects
                    // are skipped.
                    comment.setName(o.get("name") == null ? "" : o.get("name").toString());
                    comment.setContent(o.get("content") == null ? "" : o.get("content").toString());
                    comment.setDescription(o.get("description") == null ? "" : o.get("description").toString());
                    items.add(new ReviewItem(comment));
                }
            }
        }
        nextPage = response.getData2() == null ? "" : response.getData2().toString();
        // A copy is passed, so later loads do not change the list the view holds.
        view.showItems(new ArrayList<>(items));
    }
}
