package unnamed;

/**
 * Presenter side of an MVP pair: the screen attaches itself as the view V and detaches on teardown.
 */
public interface BaseView2<V> {

    void attachView(V view);

    default void detachView() {
    }
}
