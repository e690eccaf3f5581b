/*
 * Wraps a Drive client in RxJava sources that find or create folders, list a folder's children,
 * download a file and upload a file. Each public method returns a lazy Single or Observable. Its
 * create lambda makes the blocking Drive calls only when subscribed, on the subscribing thread,
 * and skips every emission once the subscriber has disposed. When no parent id is given, folders
 * and uploads default to the drive root. createDriveService builds the Drive instance the
 * constructor takes.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

@SuppressWarnings({"WeakerAccess", "rawtypes"})
public class DriveRepository {
    public final Drive drive;

    public DriveRepository(Drive drive) {
        this.drive = drive;
    }

    // The credential uses only the drive.file scope, so this client sees only files that the app
    // created or opened. With the system property cyvivia.stub.url set, the client talks to the
    // local stand-in server instead, which takes any bearer token (no Google account service is
    // there to hand out one).
    public static Drive createDriveService(Context context, GoogleSignInAccount account, String appName) {
        // The property is read on every call, so changing it affects only clients built
        // afterwards.
        String stubUrl = System.getProperty(HttpClient.STUB_URL_PROPERTY);
        HttpRequestInitializer initializer;
        if (stubUrl != null) {
            initializer = request -> request.getHeaders().setAuthorization("Bearer " + account.getEmail());
        } else {
            GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context, Collections.singleton("https://www.googleapis.com/auth/drive.file"));
            credential.setSelectedAccount(account.getAccount());
            initializer = credential;
        }
        Drive.Builder builder = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), initializer).setApplicationName(appName);
        if (stubUrl != null) {
            // A root value without a trailing slash gets one appended; a value that already ends
            // in "/" is used unchanged.
            builder.setRootUrl(stubUrl.endsWith("/") ? stubUrl : stubUrl + "/");
        }
        return builder.build();
    }

    // Escapes a value placed inside a single-quoted Drive query string
    private static String escapeQueryValue(String value) {
        // Backslashes are doubled before quotes are escaped; in the reverse order the backslash
        // added before a quote would itself be doubled. Example: O'Brien becomes O\'Brien, and a\b
        // becomes a\\b.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Find a folder by name, or create it if missing
     */
    public Single<String> createFolder(String folderName, @Nullable String parentId) {
        // Nothing touches the network until the Single is subscribed; it emits the id of the found
        // or created folder.
        return Single.create(emitter -> findOrCreateFolder(folderName, parentId, emitter));
    }

    private void findOrCreateFolder(String folderName, String parentId, SingleEmitter emitter) {
        try {
            // The query filters only on folder type and name, so a matching folder anywhere in the
            // drive counts; parentId is used only when a new folder has to be created.
            FileList result = drive.files().list()
                    .setQ("mimeType = 'application/vnd.google-apps.folder' and name = '" + escapeQueryValue(folderName) + "' ")
                    .setSpaces("drive")
                    .execute();
            // With several same-named folders, the first one in the listed order is chosen.
            if (result.getFiles().size() > 0) {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(result.getFiles().get(0).getId());
                }
            } else {
                // A null parentId places the new folder under the drive root.
                List<String> collections = parentId == null ? Collections.singletonList("root") : Collections.singletonList(parentId);
                File metadata = new File().setParents(collections).setMimeType("application/vnd.google-apps.folder").setName(folderName);
                File googleFile = drive.files().create(metadata).execute();
                // A null create result is turned into an IOException, so the Single always
                // terminates with either an id or an error.
                if (googleFile == null) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new IOException("Null result when requesting file creation."));
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(googleFile.getId());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure of the list or create call, including an IOException from the HTTP
            // layer, ends the Single with that error.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    /**
     * Download a file
     */
    public Observable<Integer> downloadFile(java.io.File target, String fileId) {
        // Emits progress percentages starting at 0, then completes once the whole body has been
        // written to target.
        return Observable.create(emitter -> downloadToFile(target, fileId, emitter));
    }

    // Exceptions from deleting or creating the target escape the lambda, and Observable.create
    // routes them to onError.
    private void downloadToFile(java.io.File target, String fileId, ObservableEmitter emitter) throws IOException {
        // Any existing file is replaced by an empty one before the request runs, so a failed
        // download leaves an empty target rather than the old content.
        if (target.exists()) {
            target.delete();
        }
        target.createNewFile();
        Drive.Files.Get request = drive.files().get(fileId);
        try {
            // The 0 is emitted before the request, so subscribers see progress start even while
            // the response is pending.
            if (!emitter.isDisposed()) {
                emitter.onNext(0);
            }
            HttpResponse executeMedia = request.executeMedia();
            // Content length may be absent; then only the initial 0 and the completion are
            // emitted.
            Long contentLength = executeMedia.getHeaders().getContentLength();
            InputStream inputStream = executeMedia.getContent();
            BufferedSink outputSink = null;
            BufferedSource inputSource = null;
            try {
                inputSource = Okio.buffer(Okio.source(inputStream));
                outputSink = Okio.buffer(Okio.sink(target));
                int downloadedCount = 0;
                // Each read pulls at most 8 KiB into the sink's own buffer, and
                // emitCompleteSegments pushes full segments to the file so memory stays bounded.
                long segmentSize = 8 * 1024;
                Buffer buffer = outputSink.buffer();
                while (inputSource.read(buffer, segmentSize) != -1) {
                    outputSink.emitCompleteSegments();
                    // The count grows by a full segment per read, and Math.min caps it at the
                    // content length so the percentage never exceeds 100. Example for 20000 bytes:
                    // 8192 gives 40, 16384 gives 81, then 24576 is capped to 20000 and gives 100.
                    downloadedCount += segmentSize;
                    if (contentLength != null && contentLength > 0) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext((int) (Math.min(downloadedCount, contentLength) * 100 / contentLength));
                        }
                    }
                }
                // Flushing writes the remaining partial segment before completion is signalled.
                outputSink.flush();
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            } finally {
                // Both streams are closed on success and on failure; the sink is closed first.
                IoUtils.closeQuietly(outputSink);
                IoUtils.closeQuietly(inputSource);
            }

        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    /**
     * List files
     */
    public Single<List<DriveFileInfo>> listFiles(@Nullable String folderId) {
        // A null folderId lists the root. The Single emits every child across all result pages as
        // DriveFileInfo.
        return Single.create(emitter -> listChildren(folderId, emitter));
    }

    private void listChildren(String folderId, SingleEmitter emitter) {
        List<DriveFileInfo> fileList = new ArrayList<>();
        String from = folderId == null ? "root" : folderId;
        try {
            String pageToken = null;
            // Pages are fetched until Drive returns no nextPageToken; results from each page are
            // appended in order.
            do {
            FileList result = drive.files().list()
                    .setQ("'" + from + "' in parents")
                    .setFields("nextPageToken,files(id,name,size,createdTime,modifiedTime,starred,mimeType)")
                    .setSpaces("drive").setPageToken(pageToken).execute();
            for (int index = 0; index < result.getFiles().size(); index++) {
                DriveFileInfo fileInfo = new DriveFileInfo();
                fileInfo.setId(result.getFiles().get(index).getId());
                fileInfo.setName(result.getFiles().get(index).getName());
                // Size, modified time and mime type are copied only when present; otherwise the
                // DriveFileInfo keeps its own default for that field.
                if (result.getFiles().get(index).getSize() != null) {
                    fileInfo.setSize(result.getFiles().get(index).getSize());
                }
                if (result.getFiles().get(index).getModifiedTime() != null) {
                    fileInfo.setModifiedTime(result.getFiles().get(index).getModifiedTime());
                }
                if (result.getFiles().get(index).getMimeType() != null) {
                    fileInfo.setMimeType(result.getFiles().get(index).getMimeType());
                }
                fileList.add(fileInfo);
            }
            pageToken = result.getNextPageToken();
            } while (pageToken != null);
            if (!emitter.isDisposed()) {
                emitter.onSuccess(fileList);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    /**
     * Upload file
     */
    public Observable<Integer> uploadFile(java.io.File fileContent, String mimeType, @Nullable String saveFolderId) {
        // Emits upload percentages starting at 0 and completes once Drive returns the created
        // file.
        return Observable.create(emitter -> uploadMedia(saveFolderId, fileContent, mimeType, emitter));
    }

    private void uploadMedia(String saveFolderId, java.io.File fileContent, String mimeType, ObservableEmitter emitter) {
        try {
            // A null saveFolderId targets the root; the same single-element list is used both in
            // the search query and as the new file's parents.
            List<String> folderCollections = saveFolderId == null ? Collections.singletonList("root") : Collections.singletonList(saveFolderId);
            FileList result = drive.files().list()
                    .setQ("name = '" + escapeQueryValue(fileContent.getName()) + "' and '" + folderCollections.get(0) + "' in parents")
                    .setSpaces("drive").execute();
            // Every existing file with the same name in the target folder is deleted before the
            // upload, so the folder ends up holding the new copy instead of a duplicate.
            if (result.getFiles().size() > 0) {
                for (File file : result.getFiles()) {
                    drive.files().delete(file.getId()).execute();
                }
            }
            File metadata = new File().setParents(folderCollections).setMimeType(mimeType).setName(fileContent.getName());
            FileContent mediaContent = new FileContent(mimeType, fileContent);
            Drive.Files.Create uploadRequest = drive.files().create(metadata, mediaContent);
            MediaHttpUploader mediaUploader = uploadRequest.getMediaHttpUploader();
            // The uploader reports progress as a fraction, scaled to a whole percentage; for
            // example 0.5 becomes 50.
            mediaUploader.setProgressListener(uploader -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext((int) (uploader.getProgress() * 100));
                }
            });
            if (!emitter.isDisposed()) {
                emitter.onNext(0);
            }
            // execute blocks until the upload finishes; a null result is reported as an
            // IOException instead of completion.
            File uploadedFile = uploadRequest.execute();
            if (uploadedFile == null) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new IOException("Null result when requesting file creation."));
                }
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }
}
