package unnamed;

/**
 * Fragment base of the reader panels; the same as BaseFragment.
 */
public abstract class BaseFragment2<P extends BaseView2> extends BaseFragment<P> {
}
