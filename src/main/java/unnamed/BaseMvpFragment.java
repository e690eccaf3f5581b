package unnamed;

/**
 * MVP fragment base (see BaseFragment3).
 */
public abstract class BaseMvpFragment<P extends BaseView2> extends BaseFragment3<P> {
}
