package unnamed;

/**
 * MVP fragment base (see BaseFragment3); may also be shown as a dialog.
 */
public abstract class BasePresenterDialogFragment<P extends BaseView2> extends BaseFragment3<P> {
}
