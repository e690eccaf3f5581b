package unnamed;

/**
 * MVP dialog fragment base (see PresenterFragment).
 */
public abstract class MvpDialogFragment<P extends BaseView2> extends PresenterFragment<P> {
}
