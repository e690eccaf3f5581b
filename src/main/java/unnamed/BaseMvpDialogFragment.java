package unnamed;

/**
 * MVP dialog fragment base (see PresenterFragment).
 */
public abstract class BaseMvpDialogFragment<P extends BaseView2> extends PresenterFragment<P> {
}
