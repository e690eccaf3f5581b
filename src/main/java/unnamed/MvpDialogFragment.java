package unnamed;

/**
 * MVP dialog fragment base (see PresenterFragment).
 */
public abstract class MvpDialogFragment<P extends MvpPresenter> extends PresenterFragment<P> {
}
