package unnamed;

/**
 * MVP fragment base (see PresenterFragment).
 */
public abstract class BaseMvpFragment<P extends BaseView2> extends PresenterFragment<P> {
}
