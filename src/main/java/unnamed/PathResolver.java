/*
 * File and storage helpers that read assets, download URLs, copy content URIs into files, delete
 * paths and save streams to shared storage. Relative paths are joined onto getRootPath(), which
 * returns the cached rootPath if set, and otherwise the storage path stored in Preferences or the
 * first entry of getStoragePaths(). initDirectories() caches that root and creates the ebook,
 * books and font folders beneath it; copyUriToEbookFile needs the ebook folder to exist before its
 * file can be created. Shared-storage saves pass through saveToStorage, which picks MediaStore on
 * Android Q and later and a plain file before that, and hands the open output stream to a
 * WriteAction.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.cyvivia.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class PathResolver {
  public static String rootPath;

  /**
   * Streams the response body into filePath, replacing any existing file. If no stream opens,
   * nothing is written, and copy errors are printed rather than thrown.
   */
  public static void downloadToFile(String url, String filePath) {
    HttpRequest request = HttpClient.newRequest(url);
    request.setTimeout(0);
    InputStream inputStream = request.openStream();
    if (inputStream == null) return;
    try  {
      OutputStream outputStream = null;
      byte[] bytes  = new byte[4096];
      int len;
      try {
        File file = new File(filePath);
        if (file.exists()) {
          file.delete();
        }
        file.createNewFile();
        outputStream = new FileOutputStream(file);

        while((len = inputStream.read(bytes)) != -1) {
          outputStream.write(bytes, 0, len);
        }
        outputStream.flush();
        outputStream.close();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        Closeables.closeQuietly(outputStream);
      }

    } finally {
      try {
        inputStream.close();
      } catch (IOException e) {}
    }
  }

  /**
   * Returns null if the asset can't be opened or read, logging the exception message.
   */
  public static byte[] readAssetBytes(String fileName) {
    try {
      InputStream inputStream = AppContext.getAssets().open(fileName);
      try {
        byte[] b = new byte[inputStream.available()];
        inputStream.read(b);
        return b;
      } finally {
        if (inputStream != null) inputStream.close();
      }
    } catch (Exception e) {
      Log.d("assets2str", e.getMessage());
      return null;
    }
  }

  /**
   * Reads the asset the same way as readAssetBytes and decodes it as UTF-8, but returns an empty
   * string on failure instead of null.
   */
  public static String readAssetString(String fileName) {
    try {
      InputStream inputStream = AppContext.getAssets().open(fileName);
      try {
        byte[] b = new byte[inputStream.available()];
        inputStream.read(b);
        return new String(b, Charset.forName("UTF-8"));
      } finally {
        if (inputStream != null) inputStream.close();
      }
    } catch (Exception e) {
      Log.d("assets2str", e.getMessage());
      return "";
    }
  }

  /**
   * The FileOutputStream truncates an existing file, so data replaces its old content. Failures
   * are printed and not reported to the caller.
   */
  public static void writeFile(String path, byte[] data, boolean isAbsolute) {
    String filePath = resolvePath(path, isAbsolute);
    FileOutputStream fos = null;
    try {
      try {
        File file = new File(filePath);
        if (!file.exists()) {
          file.createNewFile();
        }

        fos = new FileOutputStream(file);
        fos.write(data);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } finally {
      try {
        if (fos != null) {
          fos.close();
        }
      } catch (IOException e) {
      }
    }
  }


  public static String copyUriToEbookFile(Uri uri) throws IOException {
    String key = uri.toString();
    // The name is the MD5 hex of the URI string plus the display name's extension, so copying the
    // same URI again overwrites the same file under the ebook folder.
    return copyUriToFile(uri, getFileInRoot("/ebook/" + CryptoUtils.md5Hex(key) + "." + getFileExtension(App.getInstance(), uri)));
  }

  public static String copyUriToFile(Uri uri, File file) throws IOException {
    ContentResolver contentResolver = App.getInstance().getContentResolver();
    InputStream inputStream = contentResolver.openInputStream(uri);
    try {
      return writeToFile(inputStream, file);
    } finally {
      Closeables.closeQuietly(inputStream);
    }
  }

  public static String copyUriToFileBuffered(Uri uri, File file) throws IOException {
    ContentResolver contentResolver = App.getInstance().getContentResolver();
    InputStream inputStream = contentResolver.openInputStream(uri);
    try {
      BufferedInput bufferedInput = new BufferedInput(inputStream);
      bufferedInput.prepare();
      return writeToFile(bufferedInput, file);
    } finally {
      Closeables.closeQuietly(inputStream);
    }
  }

  /** Replaces the file with the whole source; the caller closes the source. */
  private static String writeToFile(InputStream source, File file) throws IOException {
    if (file.exists()) {
      file.delete();
    }
    file.createNewFile();
    OutputStream outputStream = new FileOutputStream(file);
    try {
      byte[] bytes  = new byte[4096];

      int len;
      while((len = source.read(bytes)) != -1) {
        outputStream.write(bytes, 0, len);
      }
      outputStream.flush();
    } finally {
      Closeables.closeQuietly(outputStream);
    }
    return file.getAbsolutePath();
  }

  public static void deletePath(String path, boolean isAbsolute) {
    String filePath = resolvePath(path, isAbsolute);

    File file = new File(filePath);
    if (file.isDirectory()) {
      // Directories are removed on a new thread, so this method returns before they are gone;
      // single files are deleted at once.
      new Thread(() -> deleteDirectory(file)).start();
    } else {
      file.delete();
    }
  }

  /**
   * Deletes depth-first: each subdirectory is emptied before it is deleted, because File.delete
   * fails on a non-empty directory. If listFiles returns null, the exception is swallowed and
   * nothing is removed.
   */
  public static void deleteDirectory(File directory) {
    try {
      File[] files = directory.listFiles();

      for (File f : files) {
        if (f.isDirectory()) {
          deleteDirectory(f);
        }
        f.delete();
      }
      directory.delete();
    } catch (Exception ignored) {}
  }

  public static boolean downloadUrlToFile(String url, String referer, File file) {
    BufferedSink sink = null;
    Source source = null;

    try {
      HttpRequest request = HttpClient.newRequest(url);
      if (!TextUtils.isEmpty(referer)) request.addHeader("referer", referer);
      request.setTimeout(60000);
      Response response = request.execute();

      // Only 200 and 201 count as success; any other status closes the response and returns false.
      if (response.code() == 200 || response.code() == 201) {
        try {
          file.createNewFile();
          source = response.body().source();
          sink = Okio.buffer(Okio.sink(file));
          Buffer sinkBuffer = sink.buffer();

          // Each read moves up to 8192 bytes into the sink's buffer, and emitCompleteSegments
          // writes the full segments to the file, so memory stays bounded; flush writes the
          // remainder.
          while (source.read(sinkBuffer, 8192) != -1L) {
            sink.emitCompleteSegments();
          }
          sink.flush();

          return true;
        } catch (Exception e) {
          // A failed copy deletes the partly written file before returning false.
          file.delete();
        }
      } else {
        response.close();
      }

    } catch (Exception unused) {
    } finally {
      Closeables.closeQuietly(sink);
      Closeables.closeQuietly(source);
    }
    return false;
  }

  public static boolean fileExists(String path, boolean isExternal) {
    return new File(resolvePath(path, isExternal)).exists();
  }

  /**
   * Any failure, including a missing file, gives null rather than an exception.
   */
  public static String readTextFile(String path, boolean isAbsolute) {
    String filePath = resolvePath(path, isAbsolute);

    File file = new File(filePath);
    BufferedSource source = null;
    try {
      source = Okio.buffer(Okio.source(file));
      String text = source.readUtf8();
      source.close();
      return text;
    } catch (Exception e){
      return null;
    } finally {
      Closeables.closeQuietly(source);
    }
  }

  public interface WriteAction<T> {
    /**
     * Returns whether the write succeeded; the save methods delete the new file or MediaStore
     * entry when it returns false.
     */
    boolean write(T t);
  }

  // When isAbsolute is true the path is taken relative to the root folder.
  public static String resolvePath(String path, boolean isAbsolute) {
    if (isAbsolute) {
      path = getRootPath() + path;
    }
    return path.replace("/", File.separator);
  }

  public static String getRootPath() {
    // rootPath stays null until initDirectories sets it, so until then each call re-reads the
    // preference and the storage list.
    if (rootPath == null) {
      // A folder the user moved the storage to (MoveStorageDialog) wins over the default.
      String movedPath = Preferences.getInstance().getStoragePath();
      return movedPath != null ? movedPath : getStoragePaths()[0];
    }
    return rootPath;
  }

  public static String getFileExtension(Context context, Uri uri) {
    String name = getDisplayName(context, uri);

    try {
      // Takes the text after the last dot, so "book.epub" gives "epub". A name with no dot yields
      // the whole name, since lastIndexOf returns -1 and the substring starts at 0. A null name
      // throws, which gives null.
      return name.substring(name.lastIndexOf(".") + 1);
    } catch (Exception e) {
      return null;
    }
  }

  public static String getDisplayName(Context context, Uri uri) {
    if (uri != null) {
      // A file URI yields its last path segment, and a content URI yields the DISPLAY_NAME of the
      // first row of its query. Other schemes, a null URI or an empty cursor give null.
      if ("file".equals(uri.getScheme())) {
        return new File(uri.getPath()).getName();
      } else if ("content".equals(uri.getScheme())) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
          if (cursor != null && cursor.moveToFirst()) {
            return cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
          }
        } finally {
          if (cursor != null) cursor.close();
        }
      }
    }
    return null;
  }

  public static String formatFileSize(long size) {
    if (size < 1024) return size +  "B";
    // Sizes are truncated at each step: 1536 gives "1KB", and 5242880 gives 5120 KB and then
    // "5.00MB". MB and GB are built from the already truncated KB count.
    long kbSize = size / 1024;
    if (kbSize < 1024) return kbSize +  "KB";
    float mbSize = kbSize / 1024f;
    if (mbSize < 1024) {
      return String.format(Locale.US, "%.2fMB", mbSize);
    }
    float gbSize = mbSize / 1024f;
    return String.format(Locale.US,"%.2fGB", gbSize);
  }

  // Collects the "vBook" folders of all readable and writable app storage locations.
  public static String[] getStoragePaths() {
    File[] files = ContextCompat.getExternalFilesDirs(AppContext.getContext(), null);
    List<File> fileList = new ArrayList<>();
    Set<String> filePaths = new LinkedHashSet<>();

    fileList.addAll(Arrays.asList(files));
    // The internal files directory comes last, so getStoragePaths()[0] is an external folder
    // whenever one qualifies; the LinkedHashSet keeps this order and drops duplicates.
    fileList.add(AppContext.getContext().getFilesDir());

    try {
      for (File f : fileList) {
        // Null entries, which getExternalFilesDirs can return for unavailable volumes, are
        // skipped. The read and write check is made on the parent folder, not on vBook itself,
        // which may not exist yet.
        if (f != null) {
          File dir = new File(f, "vBook");
          if (f.canWrite() && f.canRead()) {
            filePaths.add(dir.getAbsolutePath());
          }
        }
      }
    } catch (Exception ignored) {
    }

    String[] arrayPaths = new String[filePaths.size()];
    filePaths.toArray(arrayPaths);
    return arrayPaths;
  }

  public static void initDirectories() {
    List<String> paths = new ArrayList<>();
    paths.add("/ebook");
    paths.add("/books");
    paths.add("/font");

    rootPath = getRootPath();
    if (!fileExists(rootPath, false)) {
      ensureDirectory(rootPath, false);
    }

    for (String path: paths) ensureDirectory(path, true);
  }

  public static void ensureDirectory(String path, boolean isRoot) {
    // File.mkdir creates a single level, so the root is made before the folder inside it.
    File vBook = new File(getRootPath());
    if (!vBook.exists()) vBook.mkdir();

    File file = new File(resolvePath(path, isRoot));
    if (!file.exists()) file.mkdir();
  }

  public static File getFileInRoot(String path) {
    return new File(resolvePath(path, true));
  }

  public static File getFile(String path) {
    return getFileInRoot(path);
  }

  public static boolean saveStreamToDownloads(InputStream inputStream, String fileName, String type, String directory) {
    // The callback copies the whole stream with writeAll and closes both ends, which also closes
    // the output stream that saveToStorage opened. The input stream is closed again afterwards,
    // whether or not the save succeeded.
    boolean saved = saveToStorage(fileName, type, directory, output -> {
      BufferedSource source = null;
      BufferedSink sink = null;
      try {
        source = Okio.buffer(Okio.source(inputStream));
        sink = Okio.buffer(Okio.sink(output));
        sink.writeAll(source);
        return true;
      } catch (Exception e) {
        AppLogger.logError(e);
      } finally {
        Closeables.closeQuietly(sink);
        Closeables.closeQuietly(source);
      }
      return false;
    });
    Closeables.closeQuietly(inputStream);
    return saved;
  }

  public static boolean saveToStorage(String fileName, String type, String directory, WriteAction<OutputStream> writeFunction){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      return saveToMediaStore(fileName, type, directory, writeFunction);
    } else {
      return saveToExternalStorage(fileName,  directory, writeFunction);
    }
  }

  public static boolean saveToExternalStorage(String fileName, String directory, WriteAction<OutputStream> writeFunction){
    boolean result = false;
    try {

      // Builds <external storage>/<directory>/vBook/<fileName>, replacing any existing file; mkdir
      // makes one level at a time, hence the two checks.
      File file = new File(Environment.getExternalStorageDirectory(), directory);
      if (!file.exists()) {
        file.mkdir();
      }
      file = new File(file, "vBook");
      if (!file.exists()) {
        file.mkdir();
      }
      file = new File(file, fileName);
      if (file.exists()) {
        file.delete();
      }
      file.createNewFile();
      // This method doesn't close the stream it passes to the callback; a false result deletes the
      // file.
      result = writeFunction.write(new FileOutputStream(file));
      if (!result) {
        file.delete();
      }
    } catch (Exception e) {
      AppLogger.logError(e);
    }

    return result;
  }

  @TargetApi(Build.VERSION_CODES.Q)
  public static boolean saveToMediaStore(String fileName, String type, String directory, WriteAction<OutputStream> writeFunction){
    boolean result = false;
    try {
      ContentValues contentValues = new ContentValues();
      contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
      contentValues.put(MediaStore.MediaColumns.MIME_TYPE, type);
      contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, directory + File.separator + "vBook");
      // IS_PENDING 1 keeps the new entry hidden from other apps until it is cleared to 0 after a
      // successful write; a failed write deletes the entry instead.
      contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
      ContentResolver resolver = App.getInstance().getContentResolver();
      Uri collection;

      // Downloads go to the Downloads collection, Pictures and DCIM go to Images, and every other
      // directory goes to the generic Files collection on the external volume.
      if (directory.equals(Environment.DIRECTORY_DOWNLOADS)) {
        collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
      } else if (directory.equals(Environment.DIRECTORY_PICTURES)) {
        collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      } else if (directory.equals(Environment.DIRECTORY_DCIM)) {
        collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      } else {
        collection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
      }

      Uri uri = resolver.insert(collection, contentValues);
      OutputStream out = resolver.openOutputStream(uri);
      result = writeFunction.write(out);
      contentValues.clear();
      if (result) {
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(uri, contentValues, null, null);
      } else {
        resolver.delete(uri, null, null);
      }
    } catch (Exception e) {
      AppLogger.logError(e);
    }

    return result;
  }
}
