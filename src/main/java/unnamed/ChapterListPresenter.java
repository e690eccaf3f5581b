/*
 * Turns a list of chapter groups and a selected link into view items, and reports a count of
 * unchecked links. setItems and setSelected each rebuild the whole list and hand it to the view
 * together with selectedIndex. countUnread counts on an io thread and shows the count on the main
 * thread. attachView must run first because it creates the disposables that every subscription
 * joins, and detachView disposes them before clearing the view.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class ChapterListPresenter implements ChapterListMvpPresenter {
    public List<ChapterGroup> items;
    /**
     * Index of the last group whose link equals selectedId. buildItems writes it and showItems
     * reads it; it keeps its old value when no group matches.
     */
    public int selectedIndex = 0;
    public String selectedId;
    public CompositeDisposable disposables;
    public ChapterListMvpView view;


    @Override
    public void setItems(List<ChapterGroup> items) {
        this.items = items;
        refresh();
    }

    @Override
    public void countUnread(List<TitledLink> items) {
        // Emits one count and never completes; the isDisposed check skips the emission if the view
        // detached in the meantime.
        disposables.add(Observable.<Integer>create(er -> {
            int count = 0;
            for (TitledLink im : items) {
                if (!im.isChecked()) {
                    count++;
                }
            }

            if (!er.isDisposed()) {
                er.onNext(count);
            }
        }).subscribeOn(AppSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCount, ErrorLogger::log));
    }


    @Override
    public void attachView(ChapterListMvpView v) {
        this.view = v;
        // A fresh container on each attach, since a disposed CompositeDisposable disposes anything
        // added to it later.
        disposables = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        disposables.dispose();
        view = null;
    }


    @Override
    public void setSelected(String id) {
        selectedId = id;
        refresh();
    }

    public final void refresh() {
        if (items == null) {
            return;
        }

       // The list is built here on the main thread and shown in the order of the calls: a hop over
       // the io threads could hand an older list (the chapter selected before a refresh's new
       // chapters arrived) to showItems after the newer one.
       disposables.add(createItems()
               .observeOn(AppSchedulers.mainThread())
               .subscribe(this::showItems, new Consumer<Throwable>() {
                   @Override
                   public void accept(Throwable throwable) {
                       // errors are ignored
                   }
               }));
    }


    public final Observable<List<ChapterGroupItem>> createItems() {
        return Observable.create(er -> buildItems(er));
    }


    /**
     * Copies each group into a new item and marks it selected when its non-null link equals
     * selectedId. With links [a, b, c] and selectedId b, only the second item is selected and
     * selectedIndex becomes 1.
     */
    private void buildItems(ObservableEmitter<List<ChapterGroupItem>> er) {
        List<ChapterGroupItem> newItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ChapterGroup it = items.get(i);
            ChapterGroupItem im = new ChapterGroupItem();
            im.setTitle(it.getTitle());
            im.setId(it.getId());
            im.setSubtitle(it.getSubtitle());
            im.setDetail(it.getDetail());
            im.setLink(it.getLink());
            im.setDownloaded(it.isChecked());
            im.setSelected(it.getLink() != null && it.getLink().equals(selectedId));
            newItems.add(im);
            if (im.isSelected()) {
                selectedIndex = i;
            }
        }

        if (!er.isDisposed()) {
            er.onNext(newItems);
        }
    }

    private void showItems(List<ChapterGroupItem> items) {
        view.showItems(items,selectedIndex);
    }

    private void showCount(Integer integer) {
        view.showCount(integer);
    }
}
