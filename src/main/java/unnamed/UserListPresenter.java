package unnamed;

/**
 * Actions of the admin user list: load, page, search, change a role, toggle premium.
 */
public interface UserListPresenter extends BaseView2<UserListView> {

    void loadUsers();

    void loadMore();

    void search(String query);

    void changeRole(String id, int role);

    void updateUser(UserProfile userProfile);
}
