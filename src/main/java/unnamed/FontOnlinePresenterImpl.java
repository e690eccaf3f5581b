/*
 * loadFonts fetches a JSON array of fonts on an io thread. It gives each font state 2 when a file
 * of that name already exists in the font folder, and state 0 otherwise, and keeps the list in the
 * field for later state changes. downloadFont shows state 1 at once, writes the bytes, checks the
 * file, and ends in state 2 or goes back to 0. importFont copies a picked document into the font
 * folder under its display name. After each successful save, FontUtils.loadFonts lists the folder
 * again so the new font can be chosen.
 */
package unnamed;

import android.graphics.Typeface;
import android.net.Uri;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reads the online font list (RemoteConfig app_font_url) and saves fonts into the font folder
 * (/font/NAME), where FontUtils finds them. A downloaded or imported file that does not load as a
 * typeface is deleted again.
 */
public class FontOnlinePresenterImpl extends BasePresenter<FontOnlineView> implements FontOnlinePresenter {
    public final List<OnlineFont> fonts = new ArrayList<>();

    @Override
    public void loadFonts() {
        addDisposable(Single.fromCallable(() -> {
            // A network or JSON failure goes to the error handler, which shows the error and then
            // shows the previously loaded list again.
            JSONArray array = new JSONArray(HttpClient.request(RemoteConfig.getInstance().getFontUrl()).readString());
            List<OnlineFont> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject font = array.getJSONObject(i);
                String name = font.getString("name");
                int state = FileUtils.getFile("/font/" + name).exists() ? 2 : 0;
                // thumb and size are optional; when missing they become an empty string and 0.
                list.add(new OnlineFont(name, font.getString("url"), font.optString("thumb"), font.optLong("size"), state));
            }
            return list;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    fonts.clear();
                    fonts.addAll(list);
                    showFonts();
                }, error -> {
                    view.hideLoading();
                    view.showError(error.getMessage());
                    showFonts();
                }));
    }

    private void showFonts() {
        view.hideLoading();
        // The view gets a copy, so later setState calls do not change the list it already holds.
        view.showFonts(new ArrayList<>(fonts));
    }

    private void setState(OnlineFont font, int state) {
        for (int i = 0; i < fonts.size(); i++) {
            if (fonts.get(i).getName().equals(font.getName())) {
                // The entry is replaced through withState rather than changed in place, and every
                // entry with the same name is updated.
                fonts.set(i, font.withState(state));
            }
        }
        showFonts();
    }

    @Override
    public void downloadFont(OnlineFont font) {
        setState(font, 1);
        addDisposable(Completable.fromAction(() -> {
            File file = FileUtils.getFile("/font/" + font.getName());
            byte[] data = HttpClient.request(font.getUrl()).readBytes();
            // A null body counts as a failed download.
            if (data == null) {
                throw new IllegalStateException(App.getInstance().getString(R.string.error_download));
            }
            FileUtils.writeBytes("/font/" + font.getName(), data, true);
            // An invalid file is deleted inside checkFont, and its exception reaches the error
            // handler, which puts the font back to state 0.
            checkFont(file);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    FontUtils.loadFonts();
                    setState(font, 2);
                    view.showMessage(App.getInstance().getString(R.string.font_added, font.getName()));
                }, error -> {
                    setState(font, 0);
                    view.showError(error.getMessage());
                }));
    }

    @Override
    public void importFont(Uri uri) {
        addDisposable(Single.fromCallable(() -> {
            String name = StorageHelper.getDisplayName(App.getInstance(), uri);
            // Only the part after the last slash is kept, so no folder part remains in the name.
            // Names that come out empty, ".", or ".." are refused.
            name = name == null ? null : name.substring(name.lastIndexOf('/') + 1);
            if ("".equals(name) || ".".equals(name) || "..".equals(name)) {
                throw new IllegalStateException(App.getInstance().getString(R.string.font_invalid, name));
            }
            File file = FileUtils.getFile("/font/" + name);
            StorageHelper.copyUriToFile(uri, file);
            checkFont(file);
            return name;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(name -> {
                    FontUtils.loadFonts();
                    view.showMessage(App.getInstance().getString(R.string.font_added, name));
                }, error -> view.showError(error.getMessage())));
    }

    private static void checkFont(File file) {
        try {
            // A file that is not a font loads as the default typeface rather than throwing.
            if (Typeface.createFromFile(file) == Typeface.DEFAULT) {
                throw new IllegalStateException(App.getInstance().getString(R.string.font_invalid, file.getName()));
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from loading, including the one thrown above, first deletes the
            // file and then passes on. This leaves no broken file for FontUtils.loadFonts to list.
            file.delete();
            throw e;
        }
    }
}
