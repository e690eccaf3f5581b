package unnamed;

/**
 * MVP fragment base: BaseFragment whose subclasses always give a presenter.
 */
public abstract class PresenterFragment<P extends MvpPresenter> extends BaseFragment<P> {

    @Override
    protected abstract P createPresenter();
}
