/*
 * Writes the settings JSON and each file of the databases folder into a zip file. The emitted
 * percentages track packed database files, not bytes. The stream ends with onError on any
 * exception, otherwise with onComplete after the zip is closed.
 */
package unnamed;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.reactivex.Observable;

/**
 * Packs the library into the backup file that is uploaded to Google Drive: every file of the
 * app's databases folder under "databases/", and the settings (AppConfig.toJson) as
 * "setting.json". Progress is reported per file.
 */
public class FileUploader {

    /** A step of packing: what is being done and how far, in percent. */
    public static class UploadProgress {
        public final String status;
        public final int progress;

        public UploadProgress(String status, int progress) {
            this.status = status;
            this.progress = progress;
        }

        public String getStatus() {
            return status;
        }

        public int getProgress() {
            return progress;
        }
    }

    public static Observable<UploadProgress> upload(File file) {
        return Observable.create(emitter -> {
            // The databases folder is found as the parent of the books.db path.
            File databases = App.getInstance().getDatabasePath("books.db").getParentFile();
            List<File> files = new ArrayList<>();
            File[] list = databases == null ? null : databases.listFiles();
            if (list != null) {
                for (File f : list) {
                    // Subfolders are skipped; only the folder's top-level files are packed.
                    if (f.isFile()) {
                        files.add(f);
                    }
                }
            }
            String status = App.getInstance().getString(R.string.notification_sync_content);
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
                // setting.json is always the first entry, before any database.
                zip.putNextEntry(new ZipEntry("setting.json"));
                zip.write(AppConfig.getInstance().toJson().toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                byte[] buffer = new byte[8192];
                for (int i = 0; i < files.size(); i++) {
                    File f = files.get(i);
                    zip.putNextEntry(new ZipEntry("databases/" + f.getName()));
                    try (InputStream in = new FileInputStream(f)) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            zip.write(buffer, 0, len);
                        }
                    }
                    zip.closeEntry();
                    if (!emitter.isDisposed()) {
                        // For example, with 4 files the progress runs 25, 50, 75, 100. With no
                        // files the loop never runs, so nothing divides by zero and only
                        // setting.json is packed.
                        emitter.onNext(new UploadProgress(status, (i + 1) * 100 / files.size()));
                    }
                }
            } catch (Exception e) {
                // The isDisposed checks keep events away from a subscriber that has already
                // cancelled.
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
                // Returning here stops onComplete from following an error.
                return;
            }
            if (!emitter.isDisposed()) {
                // Reached only after the try-with-resources has closed the zip, so the file is
                // whole when completion is reported.
                emitter.onComplete();
            }
        });
    }
}
