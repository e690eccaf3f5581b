package unnamed;

/**
 * MVP fragment base (see PresenterFragment).
 */
public abstract class MvpFragment<P extends BaseView2> extends PresenterFragment<P> {
}
