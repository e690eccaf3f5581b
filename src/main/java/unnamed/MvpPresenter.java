package unnamed;

/**
 * Presenter side of an MVP pair: the screen attaches itself as the view V and detaches on teardown.
 */
public interface MvpPresenter<V> {

    void attachView(V view);

    default void detachView() {
    }
}
