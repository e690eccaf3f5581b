/*
 * Abstract image download cache. Callers enqueue requests and get a token back, while subclasses
 * implement fetch and report outcomes through onFileReady, onFailure and onProgress, keyed by the
 * request key. Requests with the same key share one outcome: urlToTokens groups their tokens, and
 * tokenToRequest maps each token to its request. Both maps are guarded by this object's monitor,
 * and every outcome is posted to each still-registered callback on the main thread. Downloaded
 * files live in a directory under the app's cache dir, which trimCache keeps near a size limit
 * taken from settings.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

public abstract class ImageCache {

    public final Object lock = new Object();

    /**
     * Consulted by loadIfAbsent; a key present here makes that method skip fetching.
     */
    public final Map<String, Progress> progresses
        = new ConcurrentHashMap<>();
    /**
     * Keys are weak, so an entry can disappear once its key string is no longer referenced
     * elsewhere. An outcome for such a key then finds no tokens and is dropped.
     */
    public final Map<String, List<String>> urlToTokens = new WeakHashMap<>();
    public final Map<String, ImageRequest> tokenToRequest
        = new WeakHashMap<>();
    /**
     * Every callback is posted through this handler, so LoadCallback methods run on the main
     * thread.
     */
    public final Handler handler
        = new Handler(Looper.getMainLooper());
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Actions passed to submit run on a fixed pool of 12 threads.
     */
    public final Scheduler scheduler
        = AppSchedulers.from(Executors.newFixedThreadPool(12));

    public final File cacheDir;

    public ImageCache() {
        // mkdir creates only the last directory level, and its result is not checked.
        cacheDir = new File(
            AppContextHolder.getContext().getCacheDir(), "reader_image_cache");
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdir();
        }
    }

    public synchronized void trimCache() {
        long size;
        // Setting 1 gives 60 MB, setting 2 gives 100 MB, and any other value gives 40 MB.
        switch (ReaderSettings.getInstance().getCacheSize()) {
            case 1:
                size = 60 * 1024 * 1024L;
                break;
            case 2:
                size = 100 * 1024 * 1024L;
                break;
            default:
                size = 40 * 1024 * 1024L;
        }
        if (cacheDir == null || !cacheDir.exists()) {
            return;
        }
        File[] files = cacheDir.listFiles();
        // A directory with 20 or fewer files is never trimmed, whatever its size.
        if (files == null || files.length <= 20) {
            return;
        }
        // newest files first
        Arrays.sort(files, (o1, o2) -> {
            long t1 = o1.lastModified();
            long t2 = o2.lastModified();
            return Long.compare(t2, t1);
        });
        long total = 0;
        // Walking from newest to oldest, sizes are summed until the total exceeds the limit, and
        // every later writable file is deleted. For example, with a 40 MB limit and files of 30,
        // 15 and 10 MB, 30 is kept (total 30), 15 is kept (total 45), and 10 is deleted.
        // Unwritable files are skipped and not counted.
        for (File file : files) {
            if (!file.canWrite()) {
                continue;
            }
            if (total > size) {
                file.delete();
            } else {
                total += file.length();
            }
        }
    }

    public void submit(Action run) {
        // Errors from the action are swallowed. The disposable is kept so that cancelAll can
        // dispose pending work.
        disposables.add(Completable.fromAction(run)
            .subscribeOn(scheduler)
            .subscribe(() -> {
            }, t -> {
            }));
    }

    public String enqueue(ImageRequest request) {
        // A random token identifies this single request, so cancel can drop it without affecting
        // other requests for the same key.
        String token = UUID.randomUUID().toString();
        synchronized (this) {
            tokenToRequest.put(token, request);
            // Tokens are grouped by request key, and the first request for a key creates the list.
            List<String> tokens = urlToTokens.get(getKey(request));
            if (tokens != null) {
                tokens.add(token);
            } else {
                tokens = new ArrayList<>();
                tokens.add(token);
                urlToTokens.put(getKey(request), tokens);
            }
        }
        // Called outside the lock on every enqueue, even when a request with the same key is
        // already registered, so any deduplication is up to fetch.
        fetch(request);
        return token;
    }

    public abstract void fetch(ImageRequest request);

    public String getKey(@NonNull ImageRequest request) {
        return request.getKey();
    }

    /**
     * Starts a fetch without registering a callback, unless progresses already contains the key.
     */
    public void loadIfAbsent(ImageRequest request) {
        if (!progresses.containsKey(getKey(request))) {
            fetch(request);
        }
    }

    public synchronized void cancel(String token) {
        // Only unregisters the callback; it does not touch the fetch, whose outcome simply skips
        // this token.
        ImageRequest request = tokenToRequest.remove(token);
        if (request != null) {
            List<String> tokens = urlToTokens.get(getKey(request));
            if (tokens != null) {
                tokens.remove(token);
            }
        }
    }

    /**
     * Drops every pending callback and disposes all work started through submit.
     */
    public synchronized void cancelAll() {
        tokenToRequest.clear();
        urlToTokens.clear();
        disposables.clear();
    }

    public synchronized void onFileReady(String url, File file) {
        // The token list is removed first, so a second outcome for the same key finds nothing and
        // returns.
        List<String> tokens = urlToTokens.remove(url);
        if (tokens == null) {
            return;
        }
        boolean isGif = false;
        // The file is opened once to detect a GIF. Any read or detection failure leaves isGif
        // false, and success is still reported.
        try (FileInputStream inputStream = new FileInputStream(file)) {
            ImageTypeDetector.ImageType type = ImageTypeDetector.detectTypeFromStream(inputStream);
            isGif = ImageTypeDetector.ImageType.GIF == type;
        } catch (Exception e) {
            //ignored
        }
        for (String token : tokens) {
            ImageRequest request = tokenToRequest.remove(token);
            if (request == null) {
                continue;
            }
            final boolean finalIsGif = isGif;
            // Each token removed here is no longer registered, so its callback gets this one
            // success.
            handler.post(() ->
                request.getCallback().onSuccess(file, finalIsGif));
        }
    }

    public synchronized void onFailure(String url) {
        List<String> tokens = urlToTokens.remove(url);
        if (tokens == null) {
            return;
        }
        for (String token : tokens) {
            ImageRequest request = tokenToRequest.remove(token);
            if (request == null) {
                continue;
            }
            handler.post(() ->
                request.getCallback().onError(new NullPointerException()));
        }
    }

    public synchronized void onProgress(String url, Progress progress) {
        // Unlike success and failure, progress leaves the tokens registered, so later updates and
        // the final outcome still arrive.
        List<String> tokens = urlToTokens.get(url);
        if (tokens == null) {
            return;
        }
        for (String token : tokens) {
            ImageRequest request = tokenToRequest.get(token);
            if (request == null) {
                continue;
            }
            handler.post(() ->
                request.getCallback().onProgress(progress.getCurrent(), progress.getTotal()));
        }
    }

    /**
     * Mutable byte counts for a download, current out of total.
     */
    public static class Progress {
        public long current;
        public long total;

        public long getCurrent() {
            return current;
        }

        public long getTotal() {
            return total;
        }

        public void setCurrent(long current) {
            this.current = current;
        }

        public void setTotal(long total) {
            this.total = total;
        }
    }

    public interface LoadCallback {

        void onProgress(long current, long total);

        void onSuccess(File file, boolean isGif);

        void onError(Exception e);

    }

    /**
     * Request description whose key groups the requests that share one download. The four-argument
     * constructor leaves extraKey and extraValue null.
     */
    public static class ImageRequest {
        public final String key;
        public final String url;
        public final String extraKey;
        public final String extraValue;
        public final LoadCallback callback;
        public final Map<String, String> headers;

        public ImageRequest(
            String key,
            String url,
            Map<String, String> headers,
            LoadCallback callback) {
            this(key, url, headers, null, null, callback);
        }

        public ImageRequest(
            String key,
            String url,
            Map<String, String> headers,
            String extraKey,
            String extraValue,
            LoadCallback callback) {
            this.key = key;
            this.url = url;
            this.headers = headers;
            this.extraKey = extraKey;
            this.extraValue = extraValue;
            this.callback = callback;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public LoadCallback getCallback() {
            return callback;
        }

        public String getUrl() {
            return url;
        }

        public String getExtraKey() {
            return extraKey;
        }

        public String getExtraValue() {
            return extraValue;
        }

        public String getKey() {
            return key;
        }
    }

}
