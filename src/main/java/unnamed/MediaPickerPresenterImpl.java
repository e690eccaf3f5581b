/*
 * Builds the picker's folder list and media rows on an io thread, then hands them to the view on
 * the main thread, skipping the view once it is gone. loadData fills the folders and all media;
 * selectFolder reloads one folder's media. Both share one MediaLoader, and loadFolders reads the
 * folder data that loadMedia recorded, so media must be loaded before folders.
 */
package unnamed;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the device's media for the full-screen picker off the main thread: type 2 images only
 * (as the cover and image pickers ask), 3 videos only, any other both; the rows come grouped
 * under a header per day, newest first.
 */
public class MediaPickerPresenterImpl extends BasePresenter<MediaPickerView> implements MediaPickerPresenter {
    private final int mediaType;
    private final MediaLoader loader = new MediaLoader(App.getInstance());

    public MediaPickerPresenterImpl(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public void loadData() {
        addDisposable(Single.fromCallable(() -> {
                    List<Media> media = new ArrayList<>();
                    // Drops the kinds the type excludes before loadFolders, so folder counts and
                    // covers reflect only kept media; with type 2, every VideoMedia is left out.
                    for (Media item : loader.loadMedia(null)) {
                        boolean video = item instanceof VideoMedia;
                        if (!((mediaType == 2 && video) || (mediaType == 3 && !video))) {
                            media.add(item);
                        }
                    }
                    List<DiffableItem> folders = new ArrayList<>();
                    for (Folder folder : loader.loadFolders(media)) {
                        folders.add(new MediaFolder(folder.getId(), folder.getName(), folder.getCover(), folder.getCount()));
                    }
                    // Returns both lists in one array so a single Single carries them; castRows
                    // restores their element type on the main thread.
                    return new Object[]{folders, toRows(media)};
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (view != null) {
                        view.showTitle(App.getInstance().getString(R.string.all_photo));
                        view.showFolders(castRows(result[0]));
                        view.showMedia(castRows(result[1]));
                    }
                }, AppLogger::logError));
    }

    @Override
    public void selectFolder(String name, String id) {
        // A null id loads all media, since loadMedia ignores a folder without an id; this Folder
        // only carries the id and name.
        addDisposable(Single.fromCallable(() -> toRows(loader.loadMedia(new Folder(id, name, null))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rows -> {
                    if (view != null) {
                        view.showTitle(name == null ? App.getInstance().getString(R.string.all_photo) : name);
                        view.showMedia(rows);
                    }
                }, AppLogger::logError));
    }

    @SuppressWarnings("unchecked")
    private static List<DiffableItem> castRows(Object rows) {
        return (List<DiffableItem>) rows;
    }

    private List<DiffableItem> toRows(List<Media> media) {
        List<DiffableItem> rows = new ArrayList<>();
        String lastDay = null;
        for (Media item : media) {
            boolean video = item instanceof VideoMedia;
            // Filters by type again because selectFolder passes unfiltered media straight here.
            if ((mediaType == 2 && video) || (mediaType == 3 && !video)) {
                continue;
            }
            // DATE_ADDED is in seconds, so it is multiplied by 1000 to give milliseconds. Since
            // media come newest first, a header is added only when the day changes: three photos
            // from one day followed by one from the day before give header, three rows, header,
            // one row.
            String day = KeyboardUtils.formatDate(item.getDateAdded() * 1000);
            if (!day.equals(lastDay)) {
                rows.add(new MediaTimeHeader(day));
                lastDay = day;
            }
            rows.add(video ? new MediaVideo(item.getUri(), ((VideoMedia) item).getDuration()) : new MediaImage(item.getUri()));
        }
        return rows;
    }
}
