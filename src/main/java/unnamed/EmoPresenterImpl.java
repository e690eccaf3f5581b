/*
 * start runs loadCategories on the io scheduler. On the main thread it then either shows the list,
 * or hides loading and reports empty data on any error. loadCategories refreshes the category
 * table from the remote list only when needed. It then builds the tab items from what the database
 * holds.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvivia.app.emoij.database.entities.EmoCategoryEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/**
 * Emoji categories: read from the JSON array at the remote config's app_emoticon_url (id, name,
 * thumb, path = the album of its images) whenever app_emo_last_update differs from the one last
 * fetched, kept in the emoji database, and shown after the "recent" tab (id -1).
 */
public class EmoPresenterImpl extends BasePresenter<EmoView> implements EmoPresenter {

    @Override
    public void start() {
        view.showLoading();
        addDisposable(Single.fromCallable(this::loadCategories)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(list -> {
                    view.hideLoading();
                    view.showCategories(list);
                }, throwable -> {
                    AppLogger.logError(throwable);
                    view.hideLoading();
                    view.onEmptyData();
                }));
    }

    private List<CategoryItem> loadCategories() throws Exception {
        CategoryRepository repository = CategoryRepository.getInstance();
        String lastUpdate = RemoteConfig.getInstance().getEmoLastUpdate();
        List<EmoCategoryEntity> stored = repository.categoryDao.getAll();
        // Refetches when the table is empty or the stored stamp differs from the config's, and
        // only if an emoticon address is configured. Stored stamp A with config stamp B triggers a
        // fetch, while an empty address skips it even when the table is empty.
        if ((stored.isEmpty() || !lastUpdate.equals(UserSession.getInstance().getLastGetEmp()))
                && !TextUtils.isEmpty(RemoteConfig.getInstance().getEmoticonUrl())) {
            JSONArray array = ImageUrlFetcher.fetchJsonArray();
            List<EmoCategoryEntity> categories = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject categoryJson = array.getJSONObject(i);
                EmoCategoryEntity entity = new EmoCategoryEntity();
                // getInt throws on a missing or non-numeric id, which fails the whole load. The
                // other fields fall back to empty strings through optString.
                entity.setId(categoryJson.getInt("id"));
                entity.setName(categoryJson.optString("name"));
                entity.setThumb(categoryJson.optString("thumb"));
                entity.setPath(categoryJson.optString("path"));
                categories.add(entity);
            }
            repository.categoryDao.insertAll(categories);
            // The stamp is saved only after the insert succeeds, so a failed fetch or insert is
            // retried on the next start.
            UserSession.getInstance().setLastGetEmp(lastUpdate);
            // Read again so the tabs reflect the table as stored, including rows the fetch did not
            // replace.
            stored = repository.categoryDao.getAll();
        }
        List<CategoryItem> items = new ArrayList<>();
        items.add(new CategoryItem(-1, null));
        for (EmoCategoryEntity entity : stored) {
            items.add(new CategoryItem(entity.getId(), entity.getThumb()));
        }
        return items;
    }
}
