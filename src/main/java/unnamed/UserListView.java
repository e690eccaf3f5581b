package unnamed;

import java.util.List;

/**
 * The admin user list as UserListPresenterImpl drives it.
 */
public interface UserListView {

    void showUsers(List<DiffableItem> list);

    void onLoadMoreEnd();

    void showError(String err);

    void onChangeSuccess(String message);
}
