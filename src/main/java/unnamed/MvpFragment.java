package unnamed;

/**
 * MVP fragment base (see PresenterFragment).
 */
public abstract class MvpFragment<P extends MvpPresenter> extends PresenterFragment<P> {
}
