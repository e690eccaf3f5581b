/*
 * Drives the Drive backup screen. After setAccount hands the account to the view, setRepository
 * stores the repository and looks up the existing backup; backup and restore return at once until
 * a repository is set. backup packs a zip locally with FileUploader, uploads it into the backup
 * folder and then looks the backup up again. restore downloads the file that findBackup finds, and
 * unpack writes its settings and database files in place. Drive and file work runs on the io
 * scheduler, and results reach the view on the main thread.
 */
package unnamed;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Backs the library up to Google Drive and restores it. The backup is the zip FileUploader packs
 * (settings and databases), named after the hashed user id, in the Drive folder "vBook" — the same
 * file the automatic backup (AutoSyncService) writes.
 */
public class SyncPresenterImpl extends BasePresenter<SignInView> implements SyncPresenter {
    public static final String FOLDER = "vBook";
    public DriveRepository repository;

    /**
     * The name depends only on the user id, so backup, restore and findBackup all use the same
     * local path and the same Drive file name.
     */
    public static String backupName() {
        return CryptoUtils.hash(UserSession.getInstance().getUid());
    }

    @Override
    public void setAccount(GoogleSignInAccount account) {
        // A null account drops the repository, so later backup and restore calls do nothing.
        if (account == null) {
            repository = null;
            view.clearInput();
        } else {
            view.onGoogleAccountReceived(account);
        }
    }

    /**
     * Looks for the backup once the account's Drive is known.
     */
    @Override
    public void setRepository(DriveRepository repository) {
        this.repository = repository;
        view.onSignInSuccess();
        addDisposable(findBackup()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // A null id is the empty result of findBackup, meaning no backup exists;
                    // otherwise the backup's modified time goes to the view.
                    if (info.getId() == null) {
                        view.hideProgress();
                    } else {
                        view.showAuthState(new AuthState(info.getModifiedTime()));
                    }
                }, error -> {
                    AppLogger.log(error);
                    view.showEmailSent();
                }));
    }

    /**
     * The backup file in the backup folder, or an empty DriveFileInfo (null id) when there is none.
     */
    private Single<DriveFileInfo> findBackup() {
        String name = backupName();
        // The folder id returned by createFolder is used to list that folder's files. The first
        // file whose name equals backupName is returned; an empty list or no match gives a new
        // DriveFileInfo whose id is null.
        return repository.createFolder(FOLDER, null)
                .flatMap(folderId -> repository.listFiles(folderId))
                .map(files -> {
                    for (DriveFileInfo info : files) {
                        if (name.equals(info.getName())) {
                            return info;
                        }
                    }
                    return new DriveFileInfo();
                });
    }

    @Override
    public void backup() {
        if (repository == null) {
            return;
        }
        view.showProgress();
        view.showNetworkError();
        // Any leftover local zip is deleted first, so packing does not start from an old file.
        File file = PathResolver.getFileInRoot("/" + backupName());
        if (file.exists()) {
            file.delete();
        }
        String uploading = App.getInstance().getString(R.string.in_upload_google_file);
        // concatWith starts the Drive upload only after the packing stream completes, so the zip
        // is finished before it is sent. Steps from both streams reach the view as a status text
        // and a progress value.
        addDisposable(FileUploader.upload(file)
                .concatWith(repository.createFolder(FOLDER, null)
                        .flatMapObservable(folderId -> repository.uploadFile(file, "application/zip", folderId))
                        .map(progress -> new FileUploader.UploadProgress(uploading, progress)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(step -> view.showErrorMessage(step.getStatus(), step.getProgress()),
                        error -> {
                            // The local zip is removed on failure as well as after a successful
                            // upload.
                            AppLogger.log(error);
                            file.delete();
                            view.showRetry();
                        },
                        () -> {
                            file.delete();
                            view.showMainScreen();
                            // Calling setRepository again reloads the backup's modified time from
                            // Drive.
                            setRepository(repository);
                        }));
    }

    @Override
    public void restore() {
        if (repository == null) {
            return;
        }
        view.showProgress();
        view.showNetworkError();
        File file = PathResolver.getFileInRoot("/" + backupName());
        String downloading = App.getInstance().getString(R.string.in_download_google_file);
        addDisposable(findBackup()
                .flatMapObservable(info -> repository.downloadFile(file, info.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> view.showErrorMessage(downloading, progress),
                        error -> {
                            AppLogger.log(error);
                            view.showPasswordError();
                        },
                        () -> unpack(file)));
    }

    /**
     * Writes the settings and the database files of the downloaded backup back in place; they are
     * used from the next start of the app.
     */
    private void unpack(File file) {
        addDisposable(Completable.fromAction(() -> {
            // Entries are read one at a time. Only setting.json and files under databases/ are
            // used; every other entry is skipped.
            try (InputStream in = new FileInputStream(file)) {
                ZipWriter.readEntries(in, (entry, zipEntry) -> {
                    String name = zipEntry.getName();
                    if ("setting.json".equals(name)) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        IoUtils.copy(entry, bytes);
                        try {
                            AppConfig.getInstance().importSettings(new JSONObject(bytes.toString(StandardCharsets.UTF_8.name())));
                        } catch (JSONException e) {
                            // The JSON error is wrapped in IOException so it ends the action and
                            // reaches the error handler like a read failure.
                            throw new IOException(e);
                        }
                    } else if (name.startsWith("databases/") && !zipEntry.isDirectory()) {
                        // Only the last path part is kept, so databases/books.db goes to the
                        // database path for books.db, and any folders nested in the entry name are
                        // dropped.
                        File target = App.getInstance().getDatabasePath(new File(name).getName());
                        try (OutputStream out = new FileOutputStream(target)) {
                            IoUtils.copy(entry, out);
                        }
                    }
                });
            } finally {
                // The downloaded zip is deleted whether unpacking succeeds or fails.
                file.delete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> view.navigateBack(), error -> {
                    AppLogger.log(error);
                    view.showPasswordError();
                }));
    }
}
