package unnamed;

/**
 * MVP fragment base (see PresenterFragment); may also be shown as a dialog.
 */
public abstract class BasePresenterDialogFragment<P extends MvpPresenter> extends PresenterFragment<P> {
}
