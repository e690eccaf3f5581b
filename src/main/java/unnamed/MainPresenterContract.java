package unnamed;

import android.content.Intent;

/**
 * The calls MainActivity makes on its presenter when it starts, on a new intent and when it is
 * destroyed.
 */
public interface MainPresenterContract extends MvpPresenter<MainView> {
    void loadDefaultSource();

    void handleIntent(Intent intent);

    void observeAuth();

    void checkExtensions();

    void checkUpdate();

    void updateAdblockList();

    void loadFonts();

    void cleanUp();
}
