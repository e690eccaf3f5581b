/*
 * Presents a shelf of books in which books can be gathered into named folders. Reads run the
 * repository on an IO scheduler, pass the books through groupByFolder into loose items and
 * FolderItem groups, and render them to the view on the main thread. Writes rebuild each book's
 * folder id and the folder-name map held by AppConfig, dissolve folders left with one book, store
 * the names and then persist the books through updateBooks; showChapters deletes the given books.
 * A folder id of -1 means the book is in no folder. loadData keeps its own single subscription,
 * disposed on the next load and in detachView, while the other streams go through addDisposable.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public class FolderBookmarkPresenter extends BasePresenter<FolderBookmarkView> implements FolderShelfPresenter {
    public BookRepository repository;
    /**
     * Holds only the latest loadData stream; it is replaced on each call so that an older load
     * cannot render after a newer one.
     */
    public Disposable subscription;

    public FolderBookmarkPresenter() {
        this.repository = BookRepository.getInstance();
    }

    /**
     * Puts the books named by items into one new folder and returns every available book for
     * saving, not only the moved ones. The folder id is the hash of the generated name. Its name
     * enters the map before the books are checked, so choosing a single book makes
     * removeSingleItemFolders drop the folder and its name again.
     */
    private List createFolderWithItems(List<ListItem> items, List<BookEntity> availableBooks) {
        Map<String, BookEntity> bookMap = new HashMap<>();
        Map<Long, String> folderNames = AppConfig.getInstance().getShelfGroupList();
        String newFolderName = generateFolderName();
        long newFolderId = newFolderName.hashCode();
        folderNames.put(newFolderId, newFolderName);
        for (BookEntity entity : availableBooks) {
            bookMap.put(entity.getBookId(), entity);
        }
        // Items with no matching book are skipped.
        for (ListItem item : items) {
            BookEntity entity = bookMap.get(item.getId());
            if (entity != null) {
                entity.setBookFolder(newFolderId);
            }
        }
        removeSingleItemFolders(bookMap, folderNames);
        // Folder names are written to AppConfig here, before the caller saves the returned books.
        AppConfig.getInstance().setShelfGroupList(folderNames);
        return new ArrayList<>(bookMap.values());
    }

    private CompletableSource saveBookmarks(List<BookEntity> books) {
        return repository.updateBooks(books);
    }

    /**
     * Deletes the books whose ids are in items, then completes the emitter unless the subscriber
     * has already gone.
     */
    private void removeBookmarks(List<ListItem> items, CompletableEmitter callback) {
        List<String> deleteIds = new ArrayList<>();
        for (ListItem item : items) {
            deleteIds.add(item.getId());
        }
        repository.deleteBooks(deleteIds);
        if (!callback.isDisposed()) {
            callback.onComplete();
        }
    }

    private void renderLoadedItems(List<ListItem> items) {
        if (items.isEmpty()) {
            view.showEmpty();
        } else {
            view.showItems(items);
        }
    }

    private void onLoadError(Throwable throwable) {
        view.showError();
    }

    private void renderFetchedItems(List<ListItem> items) {
        if (items.isEmpty()) {
            view.showEmpty();
        } else {
            view.showItems(items);
        }
    }

    private void onFetchError(Throwable throwable) {
        view.showError();
    }

    /**
     * Applies a grouping edited in the view back onto the stored books. Each FolderItem gives its
     * children its folder id and each top-level item is set to -1, while books absent from
     * fetchedItems keep their current folder.
     */
    private List mergeFetchedGroups(List<ListItem> fetchedItems, List<BookEntity> books) {
        Map<String, BookEntity> bookMap = new HashMap<>();
        Map<Long, String> folderNames = AppConfig.getInstance().getShelfGroupList();
        for (BookEntity book : books) {
            bookMap.put(book.getBookId(), book);
        }
        for (ListItem item : fetchedItems) {
            if (item instanceof FolderItem) {
                FolderItem folderItem = (FolderItem) item;
                long folderId = ((FolderItem) item).getFolderId();
                // An empty folder name keeps the name already stored for that id.
                if (!TextUtils.isEmpty(folderItem.getFolderName())) {
                    folderNames.put(folderId, folderItem.getFolderName());
                }
                for (ListItem child : folderItem.getChildren()) {
                    BookEntity book = bookMap.get(child.getId());
                    if (book != null) {
                        book.setBookFolder(folderId);
                    }
                }
            } else {
                BookEntity book = bookMap.get(item.getId());
                if (book != null) {
                    book.setBookFolder(-1);
                }
            }
        }
        removeSingleItemFolders(bookMap, folderNames);
        AppConfig.getInstance().setShelfGroupList(folderNames);
        return new ArrayList<>(bookMap.values());
    }

    private CompletableSource saveMovedItems(List<BookEntity> books) {
        return repository.updateBooks(books);
    }

    @Override
    public void showChapters(List<ListItem> items) {
        // Success needs no action; errors are only logged.
        addDisposable(io.reactivex.Completable.create(callback ->
                removeBookmarks(items, callback))
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(() -> {
                }, AppLogger::logError));
    }

    @Override
    public void reloadData() {
        // Unlike loadData, this uses searchBooks and adds its stream to the shared disposables, so
        // an earlier reload is not cancelled.
        addDisposable(repository.searchBooks(AppConfig.getInstance().getTagId())
                .map(this::groupByFolder)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::renderFetchedItems, this::onFetchError));
    }

    @Override
    public void loadData() {
        // Cancels a load that is still running so that only the newest result reaches the view.
        if (this.subscription != null && !this.subscription.isDisposed()) {
            this.subscription.dispose();
        }
        this.subscription = this.repository.getBooksByName(AppConfig.getInstance().getTagId())
                .map(this::groupByFolder)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::renderLoadedItems, this::onLoadError);
    }

    @Override
    public void showPages(List<ListItem> items) {
        // The work runs on IO, and completion does nothing further, since no view refresh follows
        // here.
        addDisposable(repository.searchBooks(AppConfig.getInstance().getTagId())
                .map(books -> createFolderWithItems(items, books))
                .flatMapCompletable(this::saveBookmarks)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                    }
                }, AppLogger::logError));
    }

    @Override
    public void detachView() {
        super.detachView();
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * The translated name is used only when translation is on and the book has one. The nsfw flag
     * shown is true only when the book is nsfw and blurring is on.
     */
    public final ListItem toDisplayItem(BookEntity book, boolean isBlur, boolean isTrans) {
        ListItem item = new ListItem();
        item.setCover(book.getCover());
        item.setFolder(book.getBookFolder());
        item.setId(book.getBookId());
        item.setName(isTrans && !TextUtils.isEmpty(book.getNameTrans()) ? book.getNameTrans() : book.getName());
        item.setPercent(book.getPercent());
        item.setChapterCount(book.getChapterCount());
        item.setBookType(book.getBookType());
        item.setPath(book.getPath());
        item.setNew(book.isNew());
        item.setNsfw(book.isNsfw() && isBlur);
        return item;
    }


    /**
     * Sorts books in place by the configured mode and groups them in one pass. The LinkedHashMap
     * keeps first-seen order, so a folder sits where its first book falls in the sorted list:
     * books A(-1), B(7), C(7) give [A, folder 7 {B, C}]. Folder entries are keyed by the folder id
     * as text, and loose books are keyed by their book id.
     */
    public final List<ListItem> groupByFolder(List<BookEntity> books) {
        Map<String, ListItem> itemMap = new LinkedHashMap<>();
        boolean isBlur = AppConfig.getInstance().isBlurNsfw();
        boolean isTrans = AppConfig.getInstance().isAutoTranslate();
        // Mode 1 puts the newest lastUpdate first, and mode 2 sorts by name with the default
        // locale's collator; any other mode keeps the repository order.
        switch (AppConfig.getInstance().getShelfSort()) {
            case 1: {
                Collections.sort(books, (book1, book2) -> {
                    long lastUpdate2 = book2.getLastUpdate();
                    long lastUpdate1 = book1.getLastUpdate();
                    return lastUpdate2 < lastUpdate1 ? -1 : lastUpdate2 == lastUpdate1 ? 0 : 1;
                });
                break;
            }
            case 2: {
                Collator collator = Collator.getInstance(Locale.getDefault());
                Collections.sort(books, (book1, book2) ->
                        collator.compare(book1.getName(), book2.getName()));
                break;
            }
        }
        Map<Long, String> folderNames = AppConfig.getInstance().getShelfGroupList();
        for (BookEntity book : books) {
            if (book.getBookFolder() != -1) {
                final String key = String.valueOf(book.getBookFolder());
                ListItem displayItem = toDisplayItem(book, isBlur, isTrans);
                if (itemMap.containsKey(key)) {
                    FolderItem folderItem = (FolderItem) itemMap.get(key);
                    folderItem.addChild(displayItem);
                    displayItem.setParent(folderItem);
                } else {
                    FolderItem folderItem = new FolderItem();
                    folderItem.setFolderId(book.getBookFolder());
                    // The name is null if the map has no entry for this folder id.
                    folderItem.setFolderName(folderNames.get(book.getBookFolder()));
                    folderItem.addChild(displayItem);
                    displayItem.setParent(folderItem);
                    itemMap.put(key, folderItem);
                }
            } else {
                itemMap.put(book.getBookId(), toDisplayItem(book, isBlur, isTrans));
            }
        }
        return new ArrayList<>(itemMap.values());
    }

    /**
     * Dissolves folders that hold exactly one book: that book goes back to -1 and the folder's
     * name is removed. Only folder ids of 0 or more are counted, and names of folders with no
     * books in bookMap stay in folderNames. Both maps are changed in place.
     */
    public final void removeSingleItemFolders(Map<String, BookEntity> bookMap, Map<Long, String> folderNames) {
        Map<Long, List<String>> folderMap = new HashMap<>();
        for (Map.Entry<String, BookEntity> entry : bookMap.entrySet()) {
            if (entry.getValue().getBookFolder() >= 0) {
                if (folderMap.containsKey(entry.getValue().getBookFolder())) {
                    folderMap.get(entry.getValue().getBookFolder()).add(entry.getKey());
                } else {
                    List<String> items = new ArrayList<>();
                    items.add(entry.getKey());
                    folderMap.put(entry.getValue().getBookFolder(), items);
                }
            }
        }
        for (Map.Entry<Long, List<String>> pair : folderMap.entrySet()) {
            if (pair.getValue().size() == 1) {
                BookEntity book = bookMap.get(pair.getValue().get(0));
                if (book != null) {
                    book.setBookFolder(-1);
                }
                folderNames.remove(pair.getKey());
            }
        }
    }

    @Override
    public void showSearchResults(List<ListItem> searchResults) {
        // Runs mergeFetchedGroups on the current books and persists the result; completion itself
        // does nothing.
        addDisposable(repository.searchBooks(AppConfig.getInstance().getTagId())
                .map(books -> mergeFetchedGroups(searchResults, books))
                .flatMapCompletable(this::saveMovedItems)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                    }
                }, AppLogger::logError));
    }

    /**
     * Returns the prefix followed by the lowest number, counting up from 1, that no existing
     * prefix-numbered name uses.
     */
    public final String generateFolderName() {
        List<String> folderNames = new ArrayList<>(AppConfig.getInstance().getShelfGroupList().values());
        String prefix = App.getInstance().getString(R.string.new_folder);
        int nextIndex = 1;
        if (folderNames.size() > 0) {
            int[] existingIndices = null;
            for (String name : folderNames) {
                if (name.startsWith(prefix)) {
                    // replace removes every occurrence of the prefix, and what is left must be all
                    // digits.
                    String suffix = name.replace(prefix, "").trim();
                    if (!TextUtils.isEmpty(suffix)
                            && TextUtils.isDigitsOnly(suffix)) {
                        // A digit string beyond int range throws NumberFormatException and is
                        // skipped.
                        try {
                            int index = Integer.parseInt(suffix);
                            if (existingIndices == null) {
                                existingIndices = new int[]{index};
                            } else {
                                existingIndices = Arrays.copyOf(existingIndices, existingIndices.length + 1);
                                existingIndices[existingIndices.length - 1] = index;
                            }
                        } catch (NumberFormatException ignored) {

                        }
                    }
                }
            }
            // After sorting, nextIndex climbs through consecutive taken numbers and stops at the
            // first gap, so [1, 2, 4] gives 3. Duplicates such as [1, 1, 2] also give 3, because
            // values below nextIndex are skipped.
            if (existingIndices != null) {
                Arrays.sort(existingIndices);
                for (int index : existingIndices) {
                    if (index < nextIndex) {
                        continue;
                    }
                    if (index == nextIndex) {
                        nextIndex++;
                    } else {
                        break;
                    }
                }
            }
            return String.format("%s %s", prefix, nextIndex);
        } else {
            return String.format("%s %s", prefix, 1);
        }
    }
}
