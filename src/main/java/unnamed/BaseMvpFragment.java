package unnamed;

/**
 * MVP fragment base (see PresenterFragment).
 */
public abstract class BaseMvpFragment<P extends MvpPresenter> extends PresenterFragment<P> {
}
