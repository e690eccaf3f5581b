package unnamed;

/**
 * The user tab as its presenter drives it: guest or signed-in state, profile and update results.
 */
public interface UserView {

    void showAvatar(String url);

    void showLoggedIn();

    void showGuest();

    void showUserLevel();

    void showUserInfo(UserProfile userProfile);

    void showUpdateDialog(String updateApk, String version, String changelog);

    void showCheckingUpdate();

    void showLatestVersion();

    void showChangeAvatarSuccess();
}
