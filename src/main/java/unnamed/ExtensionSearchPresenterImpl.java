/*
 * Searches a keyword in each enabled extension that has a search script, with one row per
 * extension kept in rows. search loads the extension list off the main thread. searchAll then
 * shows every row with no books and starts the searches. Each finished search returns on the main
 * thread, where showResult swaps in a row holding its books and shows the whole list again. All
 * subscriptions sit in searches, so a new search or a detach cancels the old ones.
 */
package unnamed;

import com.cyvivia.app.extensions.models.Novel;
import com.cyvivia.app.extensions.models.Response;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Searches the keyword in every enabled extension (search order), a few at a time; each
 * extension's row shows its first page of books as soon as it arrives (none = empty row).
 */
public class ExtensionSearchPresenterImpl extends BasePresenter<ExtensionSearchMvpView> implements ExtensionSearchPresenter {

    /**
     * Read and written only on the main thread, because every caller runs after
     * observeOn(mainScheduler()).
     */
    public final List<ExtensionSearchItem> rows = new ArrayList<>();

    public CompositeDisposable searches = new CompositeDisposable();

    @Override
    public void search(String keyword) {
        // clear, unlike dispose, cancels the previous search but leaves the composite open for the
        // adds below.
        searches.clear();
        searches.add(Observable.fromCallable(() -> PluginManager.getInstance().getExtensions())
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(extensions -> searchAll(keyword, extensions), AppLogger::logError));
    }

    private void searchAll(String keyword, List<ExtensionInfo> extensions) {
        rows.clear();
        for (ExtensionInfo extension : extensions) {
            if (extension.isEnabled() && !android.text.TextUtils.isEmpty(extension.getSearchScript())) {
                rows.add(new ExtensionSearchItem(extension.getId(), extension.getName(), extension.getIcon()));
            }
        }
        // The rows appear at once with null children, before any search ends.
        showRows();
        List<ExtensionInfo> searched = new ArrayList<>();
        for (ExtensionInfo extension : extensions) {
            if (extension.isEnabled() && !android.text.TextUtils.isEmpty(extension.getSearchScript())) {
                searched.add(extension);
            }
        }
        // The 3 caps how many searches run at a time, and results arrive in finish order. A
        // failing search becomes an empty book list, so its row still fills and the stream goes
        // on.
        searches.add(Observable.fromIterable(searched)
                .flatMap(extension -> Observable.fromCallable(() -> searchOne(extension, keyword))
                        .subscribeOn(ioScheduler())
                        .onErrorReturnItem(new Pair(extension.getId(), new ArrayList<>())), 3)
                .observeOn(mainScheduler())
                .subscribe(this::showResult, AppLogger::logError));
    }

    private Pair searchOne(ExtensionInfo extension, String keyword) {
        List<ChildItem> books = new ArrayList<>();
        Response<List<Novel>> response = new JsNovelSource(extension).searchNovels(keyword, "");
        if (response.isSuccess()) {
            for (Novel novel : response.getData()) {
                books.add(new ChildItem(novel.getUrl(), novel.getTitle(), novel.getCover()));
            }
        }
        return new Pair(extension.getId(), books);
    }

    private void showResult(Pair result) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).id.equals(result.id)) {
                // The row is replaced by a copy whose children go from null to a list, which
                // ExtensionSearchItem.areContentsTheSame counts as a change. For example, a result
                // for B in [A, B, C] replaces index 1.
                ExtensionSearchItem row = rows.get(i).copy();
                row.children = result.books;
                rows.set(i, row);
            }
        }
        showRows();
    }

    private void showRows() {
        // The view gets its own list, so later rows.set calls leave what it holds unchanged.
        view.showResults(new ArrayList<>(rows));
    }

    /** Every row is searched at once, so the visible range changes nothing. */
    @Override
    public void onVisibleRangeChanged(int first, int last) {
    }

    @Override
    public void detachView() {
        // Cancels the running searches so that none reports to a detached view.
        searches.clear();
        super.detachView();
    }

    /** The books one extension found. */
    private static final class Pair {
        final String id;
        final List<ChildItem> books;

        Pair(String id, List<ChildItem> books) {
            this.id = id;
            this.books = books;
        }
    }
}
