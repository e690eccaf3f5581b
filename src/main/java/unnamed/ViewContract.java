/*
 * MVP contract typed with LoadingPresenter, declaring showing and hiding a loading state plus
 * showing an empty state.
 */
package unnamed;

public interface ViewContract extends MvpPresenter<LoadingPresenter> {
    void showLoading();

    void hideLoading();

    void showEmpty();
}
