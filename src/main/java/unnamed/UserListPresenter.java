package unnamed;

/**
 * Actions of the admin user list: load, page, search, change a role, toggle premium.
 */
public interface UserListPresenter extends MvpPresenter<UserListView> {

    void loadUsers();

    void loadMore();

    void search(String query);

    void changeRole(String id, int role);

    void updateUser(UserProfile userProfile);
}
