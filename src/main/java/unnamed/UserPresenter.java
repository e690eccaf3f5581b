package unnamed;

import android.net.Uri;

/**
 * Actions of the user tab (UserFragment): profile, sign-out, update check and avatar.
 */
public interface UserPresenter extends MvpPresenter<UserView> {

    void loadUser();

    void fetchUserData();

    void logout();

    void reload();

    void changeAvatar(Uri uri);
}
