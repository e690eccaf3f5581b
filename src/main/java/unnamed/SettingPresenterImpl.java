/*
 * Each import method copies the picked document to a fixed file name in the translate folder. It
 * records that name in TranslateConfig only when the copy succeeds, then refreshes the view.
 * loadImportedFiles reports each stored dictionary name, or null where none is set or its file is
 * gone, so the summaries reflect what is on disk.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked dictionary file into /translate under a fixed name, stores that name in
 * TranslateConfig and tells the view which dictionaries are now present.
 */
public class SettingPresenterImpl extends BasePresenter<SettingView> implements SettingPresenter {

    @Override
    public void loadImportedFiles() {
        TranslateConfig config = TranslateConfig.getInstance();
        // With no view attached, nothing is shown, though an import has already been stored by
        // then.
        if (view != null) {
            view.updateSummaries(existing(config.getNameDic()), existing(config.getVietPhraseDic()),
                    existing(config.getPhienAmChineseDic()), existing(config.getLuatNhanDic()));
        }
    }

    /**
     * The stored name when its file is in /translate, else null.
     */
    public final String existing(String name) {
        // Null and empty names count as not imported, without touching the disk.
        if (name == null || name.isEmpty()) return null;
        return new File(StorageHelper.resolvePath("/translate/" + name, true)).exists() ? name : null;
    }

    @Override
    public void importName(Intent data) {
        if (copyToTranslate(data, "Names.txt")) TranslateConfig.getInstance().setNameDic("Names.txt");
        loadImportedFiles();
    }

    @Override
    public void importVietphrase(Intent data) {
        if (copyToTranslate(data, "VietPhrase.txt")) TranslateConfig.getInstance().setVietPhraseDic("VietPhrase.txt");
        loadImportedFiles();
    }

    @Override
    public void importPhienAm(Intent data) {
        if (copyToTranslate(data, "PhienAm.txt")) TranslateConfig.getInstance().setPhienAmChineseDic("PhienAm.txt");
        loadImportedFiles();
    }

    @Override
    public void importLuatNhan(Intent data) {
        if (copyToTranslate(data, "LuatNhan.txt")) TranslateConfig.getInstance().setLuatNhanDic("LuatNhan.txt");
        loadImportedFiles();
    }

    /**
     * Copies the picked document to /translate/name; false when it could not be read.
     */
    public final boolean copyToTranslate(Intent data, String name) {
        Uri uri = data.getData();
        if (uri == null) return false;
        File dir = new File(StorageHelper.resolvePath("/translate", true));
        // If the folder cannot be made, opening the output file throws, and the method logs the
        // error and returns false.
        if (!dir.exists()) dir.mkdirs();
        try (InputStream in = AppContextHolder.getContext().getContentResolver().openInputStream(uri)) {
            if (in == null) return false;
            // FileOutputStream truncates an existing file, so a new import completely replaces the
            // earlier dictionary of that kind.
            try (OutputStream out = new FileOutputStream(new File(dir, name))) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream; the loop stops on any value that is
                // not above zero.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            AppLogger.logError(e);
            return false;
        }
    }
}
