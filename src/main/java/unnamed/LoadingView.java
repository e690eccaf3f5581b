/*
 * View contract with four calls for switching between loading, empty and content states.
 */
package unnamed;

public interface LoadingView extends MvpView {

    void showLoading();

    void hideLoading();

    void showEmpty();

    void showContent();

}
