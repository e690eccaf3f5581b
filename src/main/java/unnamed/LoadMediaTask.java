package unnamed;

import android.os.AsyncTask;

import java.util.List;

/**
 * Loads media off the main thread: without a folder, the folders and all media; with one, that
 * folder's media. The results go to the Callback on the main thread.
 */
public class LoadMediaTask extends AsyncTask<Folder, Void, Void> {
    private final MediaLoader loader;
    private final Callback callback;
    private List<Folder> folders;
    private List<Media> media;

    public interface Callback {
        void onFoldersLoaded(List<Folder> folders);

        void onMediaLoaded(List<Media> media);
    }

    public LoadMediaTask(MediaLoader loader, Callback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Folder... params) {
        Folder folder = params.length > 0 ? params[0] : null;
        media = loader.loadMedia(folder);
        if (folder == null) {
            folders = loader.loadFolders(media);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (folders != null) {
            callback.onFoldersLoaded(folders);
        }
        callback.onMediaLoaded(media);
    }
}
