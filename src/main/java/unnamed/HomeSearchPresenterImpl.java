package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.subjects.PublishSubject;

/**
 * Suggestions for the typed text, 200 ms after the last key: shelf books whose name contains it,
 * saved keywords that start with it, and installed extensions whose name contains it. A submitted
 * text is searched as a tapped keyword is.
 */
public class HomeSearchPresenterImpl extends BasePresenter<HomeSearchView> implements HomeSearchPresenter {

    public final PublishSubject<String> queries = PublishSubject.create();

    @Override
    public void attachView(HomeSearchView view) {
        super.attachView(view);
        addDisposable(queries.debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(ioScheduler())
                .map(this::buildSuggestions)
                .observeOn(mainScheduler())
                .subscribe(items -> this.view.showSuggestions(items), AppLogger::logError));
    }

    @Override
    public void onQueryChanged(String query) {
        queries.onNext(query == null ? "" : query);
    }

    @Override
    public void onQuerySubmitted(String query) {
        // Drops the suggestions still due for the typed text, then runs the search a tapped keyword
        // runs; the view saves the keyword through onKeywordSelected.
        queries.onNext("");
        view.onKeywordClick(query);
    }

    @Override
    public void onKeywordSelected(String keyword) {
        saveKeyword(keyword);
    }

    @Override
    public void deleteKeyword(String query, String keyword) {
        addDisposable(NotificationRepository.getInstance().deleteNotification(keyword)
                .subscribeOn(ioScheduler())
                .subscribe(() -> onQueryChanged(query), AppLogger::logError));
    }

    private void saveKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        addDisposable(NotificationRepository.getInstance().saveNotification(keyword)
                .subscribeOn(ioScheduler())
                .subscribe(() -> {
                }, AppLogger::logError));
    }

    private List<DiffableItem> buildSuggestions(String query) {
        List<DiffableItem> items = new ArrayList<>();
        if (TextUtils.isEmpty(query.trim())) {
            return items;
        }
        String lower = query.trim().toLowerCase(Locale.ROOT);
        for (BookEntity book : BookManager.getInstance().getAllBooksList()) {
            if (book.getName() != null && book.getName().toLowerCase(Locale.ROOT).contains(lower)) {
                items.add(new SearchBookItem(book));
            }
        }
        for (CacheEntry entry : NotificationRepository.getInstance().getNotifications(lower, 8)) {
            items.add(new KeyItem(entry.getKey()));
        }
        for (ExtensionInfo extension : PluginManager.getInstance().getExtensions()) {
            if (extension.getName() != null && extension.getName().toLowerCase(Locale.ROOT).contains(lower)) {
                PluginItem item = new PluginItem();
                item.setId(extension.getId());
                item.setName(extension.getName());
                item.setIcon(extension.getIcon());
                item.setSource(extension.getSource());
                items.add(item);
            }
        }
        return items;
    }
}
