package unnamed;

/**
 * MVP fragment base (see BaseFragment3).
 */
public abstract class MvpFragment<P extends BaseView2> extends BaseFragment3<P> {
}
