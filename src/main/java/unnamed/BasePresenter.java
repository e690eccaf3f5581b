/*
 * Holds the view an MVP presenter drives and the Rx subscriptions it starts; detachView disposes
 * those subscriptions and drops the view, so view is null between a detach and the next
 * attachView.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter base: keeps the attached view and the subscriptions, which are disposed when the view
 * detaches.
 */
public abstract class BasePresenter<V> implements MvpPresenter<V> {
    public V view;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // clear rather than dispose: the container disposes what it holds but still accepts new
        // subscriptions, so the same presenter can be attached again.
        disposables.clear();
        view = null;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Where background work runs. */
    public Scheduler ioScheduler() {
        return Schedulers.io();
    }

    /** Where results reach the view. */
    public Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    public Scheduler uiScheduler() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * The getters and the subscribe/observe schedulers below call ioScheduler or mainScheduler, so
     * overriding those two moves them too; uiScheduler calls AndroidSchedulers itself.
     */
    public Scheduler getIoScheduler() {
        return ioScheduler();
    }

    public Scheduler getMainScheduler() {
        return mainScheduler();
    }

    public Scheduler subscribeScheduler() {
        return ioScheduler();
    }

    public Scheduler observeScheduler() {
        return mainScheduler();
    }
}
