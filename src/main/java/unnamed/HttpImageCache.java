/*
 * Downloads an image under the key getKey gives for the request, over HttpClient's shared client
 * and with the request's headers, into cacheDir under the MD5 hex of that key. A non-empty file
 * already there goes straight to onFileReady. Otherwise one Progress per key in progresses marks
 * the download in flight. Bytes go to a .part file that is renamed only after the whole body is
 * read, so a partly written image never passes for a cached one.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Image cache of online books: each image is downloaded once over the app's HTTP client, with the
 * request's headers (the referer), into the cache folder under the MD5 of its URL.
 */
public class HttpImageCache extends ImageCache {

    @Override
    public void fetch(ImageRequest request) {
        // A null or empty key fails at once with a NullPointerException to the callback, if there
        // is one, and nothing is submitted.
        if (request.getKey() == null || request.getKey().isEmpty()) {
            if (request.getCallback() != null) {
                request.getCallback().onError(new NullPointerException());
            }
            return;
        }
        submit(() -> download(request));
    }

    private void download(ImageRequest request) {
        final String url = getKey(request);
        File file = new File(cacheDir, CryptoUtils.md5Hex(url));
        if (file.exists() && file.length() > 0) {
            onFileReady(url, file);
            return;
        }
        Progress progress;
        // The check and the insert share the lock, so of two concurrent calls for one key only the
        // first downloads; the second just reports the current progress and returns.
        synchronized (lock) {
            progress = progresses.get(url);
            if (progress != null) {
                onProgress(url, progress);
                return;
            }
            progress = new Progress();
            progresses.put(url, progress);
        }
        File part = new File(cacheDir, file.getName() + ".part");
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            try (Response response = HttpClient.getClient().newCall(builder.build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                // OkHttp gives -1 when the server sends no length, so the total may be unknown
                // while current still counts up.
                progress.setTotal(body.contentLength());
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    long done = 0;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        progress.setCurrent(done);
                        onProgress(url, progress);
                    }
                }
            }
            if (!part.renameTo(file)) {
                throw new java.io.IOException("rename " + part);
            }
            progresses.remove(url);
            onFileReady(url, file);
            trimCache();
        } catch (Exception e) {
            //noinspection ResultOfMethodCallIgnored
            part.delete();
            // Clearing the entry lets a later fetch retry after any failure: a non-2xx status, a
            // read error or a failed rename.
            progresses.remove(url);
            onFailure(url);
        }
    }
}
