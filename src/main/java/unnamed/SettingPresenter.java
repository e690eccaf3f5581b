package unnamed;

import android.content.Intent;

/**
 * Imports the dictionary files picked on the translation settings screen.
 */
public interface SettingPresenter extends MvpPresenter<SettingView> {
    void loadImportedFiles();

    void importName(Intent data);

    void importVietphrase(Intent data);

    void importPhienAm(Intent data);

    void importLuatNhan(Intent data);
}
