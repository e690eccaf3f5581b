/*
 * Shows the extensions from the PluginManager singleton as PluginItems in the DiscoveryNavigator
 * view. loadBooks fetches them, keeps the raw list in books and maps it to PluginItems. onSearch
 * applies a new keyword to that cached list without fetching again. Both paths filter with
 * filterBooks, which keeps only entries matching the keyword and puts pinned ones first. Both run
 * on the io scheduler and deliver to the view on the main thread. A search made before any load
 * finds books null and shows an empty list.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LibraryPresenter extends BasePresenter<DiscoveryNavigator>
        implements DiscoveryPresenter{

    public final PluginManager repository = PluginManager.getInstance();
    public String keyword;
    public List<ExtensionInfo> books;

    @Override
    public void loadBooks() {
        // Loading and mapping run on the io scheduler, and results are delivered on the main
        // thread. Errors go to AppLogger.
        addSubscription(
                repository.loadExtensions()
                        .map(this::mapBooks)
                        .subscribeOn(AppSchedulers.io())
                        .observeOn(AppSchedulers.mainThread())
                        .subscribe(
                                this::showBooks,
                                AppLogger::logError
                        )
        );
    }

    @Override
    public void onSearch(String keyword) {
        // Stored before subscribing because filterBooks reads the field; it also stays in effect
        // for the next loadBooks.
        this.keyword = keyword;
        addSubscription(io.reactivex.Observable
                .create(this::publishItems)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(
                        this::showItems,
                        e1 -> { }
                )
        );
    }

    private List mapBooks(final List books) {
        final List items = new ArrayList();
        // The unfiltered list is kept so that onSearch can filter again without reloading.
        this.books = books;
        List<ExtensionInfo> resultBooks = filterBooks(books);
        for (ExtensionInfo book: resultBooks) {
            final PluginItem item = new PluginItem();
            item.setId(book.getId());
            item.setName(book.getName());
            item.setAuthor(book.getAuthor());
            item.setIcon(book.getIcon());
            item.setSource(book.getSource().replace("https://", "")
                    .replace("http://", "")
                    .replace("www.", "")
                    .replaceAll("/$", ""));
            item.setPinned(book.isPinned());
            items.add(item);
        }
        return items;

    }

    private void publishItems(final io.reactivex.ObservableEmitter<List> er) {
        List<ExtensionInfo> rbooks = filterBooks(books);
        final List items = new ArrayList();

        for (ExtensionInfo book: rbooks) {
            final PluginItem item = new PluginItem();
            item.setId(book.getId());
            item.setName(book.getName());
            item.setAuthor(book.getAuthor());
            item.setIcon(book.getIcon());
            item.setSource(book.getSource().replace("https://", "")
                    .replace("http://", "")
                    .replace("www.", "")
                    .replaceAll("/$", ""));
            item.setPinned(book.isPinned());
            items.add(item);
        }
        // Skips emitting if the subscriber went away while the items were built.
        if (er.isDisposed()) return;
        er.onNext(items);

    }

    public final List<ExtensionInfo> filterBooks(List<ExtensionInfo> books) {
        final List<ExtensionInfo> notpin = new ArrayList<>();
        final List<ExtensionInfo> pin = new ArrayList<>();

        if (books != null) {
            for (ExtensionInfo book : books) {
                // A null or empty keyword keeps every entry. Otherwise the match is a
                // case-insensitive substring test on the name or the source, so the keyword "Nov"
                // keeps an entry named "novels".
                if (TextUtils.isEmpty(keyword)
                        || book.getName().toLowerCase().contains(keyword.toLowerCase())
                        || book.getSource().toLowerCase().contains(keyword.toLowerCase())) {
                    if (book.isPinned()) {
                        pin.add(book);
                    } else {
                        notpin.add(book);
                    }
                }
            }
        }
        // pinned entries come first
        final List<ExtensionInfo> resultBooks = new ArrayList<>();
        resultBooks.addAll(pin);
        resultBooks.addAll(notpin);
        return resultBooks;

    }

    private void showBooks(final List items) {
        view.showPluginItems(items);
    }

    private void showItems(final List items) {
        view.showPluginItems(items);
    }

}
