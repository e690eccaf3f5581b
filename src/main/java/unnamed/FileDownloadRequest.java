/*
 * Resolves image keys to local files for a book. fetch hands work to submit, and downloadToCache
 * returns an existing file named by the request URL, else a cached copy named by the MD5 of the
 * prefixed key, else copies the resource from the ResourceLoader into cacheDir.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class FileDownloadRequest extends ImageCache {

  public String keyPrefix;
  public ResourceLoader source;
  public BookConfig bookInfo;

  public FileDownloadRequest(String prefix, ResourceLoader source, BookConfig bookInfo) {
    this.keyPrefix = prefix;
    this.source = source;
    this.bookInfo = bookInfo;
  }

  /**
   * Drops leading dots and the first slash after them, so "../img/a.png" becomes "img/a.png" and
   * "/a.png" becomes "a.png"; null or empty gives "".
   */
  public final String stripLeadingSlashes(String path) {
    if (!TextUtils.isEmpty(path)) {
      return path.replaceAll("^\\.*/", "");
    } else {
      return "";
    }
  }

  /**
   * Takes the folder of the "rootfile" entry, e.g. "OEBPS/content.opf" gives "OEBPS/"; no slash or
   * any exception gives "".
   */
  public final String getRootDirectory() {
    try {
      String rootPath = bookInfo.rootFiles.get("rootfile");
      int index = rootPath.indexOf("/");
      if (index != -1) {
        String rootFolder = rootPath.substring(0, index);
        return rootFolder + "/";
      } else {
        return "";
      }
    } catch (Exception ignored) {
      return "";
    }
  }

  @Override
  public String getKey(@NonNull ImageRequest request) {
    return keyPrefix + request.getKey();
  }

  @Override
  public void fetch(ImageRequest response) {
    // An empty key is reported as a NullPointerException to the callback, if set, and nothing is
    // submitted.
    if (TextUtils.isEmpty(response.getKey())) {
      if (response.getCallback() != null) {
        response.getCallback().onError(new NullPointerException());
      }
    } else {
      submit(() -> downloadToCache(response));
    }
  }

  private void downloadToCache(ImageRequest response) {

    final String key = keyPrefix + response.getKey();
    Progress progress;

    // Checking and inserting under one lock means only the first caller for a key does the work;
    // later callers just get the current progress.
    synchronized (lock) {
      progress = progresses.get(key);
      if (progress != null) {
        onProgress(key, progress);
        return; // Exit if a download is already in progress
      }

      progresses.put(key, progress = new Progress());
      onProgress(key, progress);
    }

    if (!TextUtils.isEmpty(response.getUrl())) {

      File file = new File(response.getUrl());

      if (file.exists()) {
        this.progresses.remove(key);
        onFileReady(key, file);

        return;
      }
    }

    // Cache file names are the MD5 hex of the prefixed key, so equal keys share one file.
    final String cleanKey = CryptoUtils.md5Hex(key);
    final File cachedFile = new File(cacheDir, cleanKey);

    if (cachedFile.exists()) {
      this.progresses.remove(key);
      cachedFile.setLastModified(System.currentTimeMillis());
      onFileReady(key, cachedFile);

      return;
    }

    try {
      InputStream input = source.open(stripLeadingSlashes(response.getKey()));

      // A null stream is retried under the root folder, e.g. "img/a.png" becomes
      // "OEBPS/img/a.png".
      if (input == null) {
        input = source.open(getRootDirectory() + stripLeadingSlashes(response.getKey()));
      }
      if (input != null) {

        // Data goes to a "_download" temp file and is renamed only after a full flush, so
        // cachedFile never holds a partial copy.
        final String tempKey = cleanKey + "_download";
        final File tempFile = new File(cacheDir, tempKey);

        BufferedSink cacheSink = null;
        Source progressSource = null;

        try {
          final long fileSize = input.available();

          progressSource = Okio.source(input);

          cacheSink = Okio.buffer(Okio.sink(tempFile));
          Buffer progressSink = cacheSink.getBuffer();

          progress.setTotal(fileSize);

          long bytesRead = 0;
          long totalBytes = 0;

          // Each read moves up to 8192 bytes into the sink's buffer; emitCompleteSegments writes
          // whole segments out while flush writes the rest.
          while ((bytesRead = progressSource.read(progressSink, 8192)) != -1) {
            cacheSink.emitCompleteSegments();
            totalBytes += bytesRead;
            progress.setCurrent(totalBytes);
            onProgress(key, progress);
          }

          cacheSink.flush();
          tempFile.renameTo(cachedFile);
          trimCache();
          onFileReady(key, cachedFile);

        } catch (IOException e1) {
          AppLogger.log(e1);
          tempFile.delete();
          onFailure(key);
        } finally {
          closeQuietly(cacheSink);
          closeQuietly(progressSource);
        }
      } else {
        onFailure(key);
      }
    } catch (Exception e){
      AppLogger.log(e);
      onFailure(key);
    }

    // Reached after success or failure, clearing the key so a later fetch can start again.
    this.progresses.remove(key);
  }

  private static void closeQuietly(java.io.Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException ignored) {
        // Nothing more to release.
      }
    }
  }
}
