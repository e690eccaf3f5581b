package unnamed;

/**
 * Binds MvpPresenter to Object and adds no methods of its own.
 */
public interface ObjectListener extends MvpPresenter<Object> {
}
