package unnamed;

/**
 * MVP dialog fragment base (see PresenterFragment).
 */
public abstract class BaseMvpDialogFragment<P extends MvpPresenter> extends PresenterFragment<P> {
}
