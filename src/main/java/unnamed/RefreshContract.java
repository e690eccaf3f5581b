package unnamed;

/**
 * View that a RefreshPresenter asks to redraw its content.
 */
public interface RefreshContract extends BaseView2<RefreshPresenter> {
    void refreshView();
}
