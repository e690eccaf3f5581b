/*
 * Drives an archive view from the book repository. Each action starts an Rx chain that does the
 * repository work on the io scheduler, delivers on the main thread and hands its subscription to
 * addDisposable. loadData turns the reading books into ArchiveItem rows; the other actions delete,
 * update or look up a single book.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PodcastPresenter extends BasePresenter<ArchiveView> implements ArchivePresenter {

    @Override
    public void loadData() {
        addDisposable(BookRepository.getInstance().getReadingBooks()
                .map(list -> {
                    // The blur setting is read once per emitted list, so a change applies from the
                    // next emission.
                    final boolean isBlurNsfw = AppConfig.getInstance().isBlurNsfw();
                    return ListUtils.map(list, itemCover -> {
                        ArchiveItem book = new ArchiveItem();
                        book.setBookId(itemCover.getBookId());
                        book.setName(itemCover.getName());
                        book.setSource(itemCover.getBookSource());
                        book.setLastChapter(itemCover.getLastChapter());
                        book.setPercent(itemCover.getPercent());
                        book.setTimestamp(itemCover.getTimestamp());
                        book.setCover(itemCover.getCover());
                        book.setPath(itemCover.getPath());
                        book.setType(itemCover.getBookType());
                        // A book is blurred only when it is flagged nsfw and the setting is on.
                        book.setBlurred(itemCover.isNsfw() && isBlurNsfw);
                        return book;
                    });
                })
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::showItems, AppLogger::error));
    }

    @Override
    public void search(String name) {
        // Deletes the book matching the given name; no result or error handler is attached.
        addDisposable(BookRepository.getInstance().deleteBookAsync(name)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe());
    }

    @Override
    public void markPlayed(BookEntity book) {
        // The location is set on the passed object before the async update, so the caller's
        // instance changes even if the update fails.
        book.setBookLocation(1);
        addDisposable(BookRepository.getInstance().updateBookAsync(book)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe());
    }

    @Override
    public void removeById(String id) {
        // Every emission for that id opens the add-book dialog with the book.
        addDisposable(BookRepository.getInstance().observeBook(id)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::playEpisode, AppLogger::error));
    }

    private void showItems(List<ArchiveItem> items) {
        // An empty list shows the error state; a non-empty one is copied before the view gets it.
        if (items.isEmpty()) {
            view.showError();
        } else {
            view.showBooks(new ArrayList<>(items));
        }
    }

    private void playEpisode(BookEntity book) {
        view.showAddBookDialog(book);
    }
}
