package unnamed;

/**
 * MVP dialog fragment base (see BaseFragment3).
 */
public abstract class BaseMvpDialogFragment<P extends BaseView2> extends BaseFragment3<P> {
}
