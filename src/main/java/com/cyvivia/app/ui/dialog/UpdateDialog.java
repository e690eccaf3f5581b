/*
 * Shows a bottom-anchored update dialog with a version and a change log, downloads an APK from a
 * URL into a fixed file, and opens the package installer once the download is done. The int state
 * drives both the OK label, through updateButtons, and what onOk does: start or retry the
 * download, or install the finished file. startDownload runs createDownloadTask on an io scheduler
 * and delivers progress, errors and completion on the main thread. Every subscription goes into
 * one CompositeDisposable, which is cleared on dismiss so no later callbacks reach the views.
 */
package com.cyvivia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.LineProgressBar;

import java.io.File;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import unnamed.Closeables;
import unnamed.DisplayUtils;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.PathResolver;
import unnamed.AppSchedulers;

public class UpdateDialog extends Dialog {
    @BindView(R.id.tv_version)
    public FontTextView tvVersion;
    @BindView(R.id.tv_change_log)
    public FontTextView tvChangeLog;
    @BindView(R.id.progress)
    public LineProgressBar progress;
    @BindView(R.id.tv_cancel)
    public FlatButton tvCancel;
    @BindView(R.id.tv_ok)
    public FlatButton tvOk;

    // Fields
    public CompositeDisposable disposables;
    public String url;
    public String changeLog;
    /**
     * Changed only by startDownload, onDownloadError and onDownloadComplete.
     */
    public int state = UpdateState.UNDOWNLOADED;

    // States of the update download, drives the OK button
    private static final class UpdateState {
        static final int UNDOWNLOADED = 1;
        static final int DOWNLOADING = 2;
        static final int DOWNLOADED = 3;
        static final int ERROR = 4;
    }

    public UpdateDialog(Context context, String url, String version, String changeLog) {
        super(context, R.style.CustomDialog);

        setContentView(R.layout.layout_dialog_update);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Window window = getWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();

        getWindow().setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        lp.x = 0;
        // With BOTTOM gravity, y is a pixel offset up from the bottom edge.
        lp.y = 22;
        // Uses the smaller of 340dp in pixels and 95% of the screen width; for example, if 340dp
        // converts to 1020px on a 1000px-wide screen, the width becomes 950px.
        lp.width = (int) Math.min(DisplayUtils.dpToPx(340), dm.widthPixels * 0.95);
        window.setAttributes(lp);

        // Binding follows setContentView so the @BindView fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);

        this.url = url;
        this.changeLog = changeLog;
        this.disposables = new CompositeDisposable();

        tvVersion.setText("v" + version);
        tvChangeLog.setText(this.changeLog);

        // Any dismissal, by the cancel button or otherwise, disposes all download subscriptions.
        setOnDismissListener(this::onDismiss);
    }

    /**
     * Each emitted percentage moves the bar, and the label is re-applied for the current state,
     * which stays DOWNLOADING during a download.
     */
    private void updateProgress(Integer progressInt) {
        progress.setValue(progressInt);
        updateButtons(state);
    }

    /**
     * ERROR makes the OK button read re-download, and onOk then restarts the download.
     */
    private void onDownloadError(Throwable error) {
        state = UpdateState.ERROR;
        updateButtons(state);
    }

    /**
     * Completion sets the bar to 100 even if no percentages were emitted because the length was
     * unknown, then opens the installer at once; the DOWNLOADED state lets OK reopen it later.
     */
    private void onDownloadComplete(File downloadFile) {
        state = UpdateState.DOWNLOADED;
        progress.setValue(100);
        updateButtons(state);
        installApk(downloadFile);
    }

    private void onDismiss(DialogInterface dialogInterface) {
        disposables.clear();
    }

    public final void startDownload() {
        File file = PathResolver.getFileInRoot("/vBooks.apk");
        // Any earlier file at the fixed path is removed so the new download starts from an empty
        // file.
        if (file.exists()) file.delete();

        state = UpdateState.DOWNLOADING;
        updateButtons(state);
        // The bar shows 1 until the first percentage arrives.
        progress.setValue(1);

        // subscribeOn io keeps the network and file work off the main thread, and observeOn
        // mainThread is needed because every callback touches views.
        disposables.add(createDownloadTask(url, file)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::updateProgress,
                        this::onDownloadError,
                        () -> onDownloadComplete(file)));
    }

    // Downloads the APK into the file and emits the progress in percent
    public final Observable<Integer> createDownloadTask(String url, File file) {
        // The work runs on each subscription, so every startDownload call issues a fresh request.
        return Observable.create(emitter -> {
            try {
                HttpRequest request = HttpClient.request(url);
                request.setRange(0);
                Response response = request.execute();

                // 206 (Partial Content) is accepted along with 200 and 201 as a success carrying
                // the body.
                if (response.code() == 200 || response.code() == 201 || response.code() == 206) {
                    long downloadProgress = 0;
                    BufferedSource source = null;
                    BufferedSink sink = null;
                    try {
                        file.createNewFile();
                        final ResponseBody responseBody = response.body();
                        final long responseBodyContentLength = responseBody.contentLength();
                        source = responseBody.source();
                        sink = Okio.buffer(Okio.sink(file));
                        final Buffer sinkBuffer = sink.buffer();
                        final int bufferSize = 8 * 1024;
                        // Each read moves up to 8 KiB from the response directly into the sink's
                        // buffer, and emit writes it to the file, which keeps memory bounded; read
                        // returns -1 at the end of the body.
                        for (long bytesRead; (bytesRead = source.read(sinkBuffer, bufferSize)) != -1; ) {
                            sink.emit();
                            downloadProgress += bytesRead;
                            // The percentage is computed in long arithmetic before the int cast:
                            // 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
                            // If the length is unknown (zero or negative), no progress is emitted.
                            if (!emitter.isDisposed() && responseBodyContentLength > 0)
                                emitter.onNext((int) (100 * downloadProgress / responseBodyContentLength));
                        }
                        // Flushing writes the remaining buffered bytes before completion is
                        // signalled, so the installer sees the whole file.
                        sink.flush();
                        if (!emitter.isDisposed()) emitter.onComplete();

                    } catch (Exception e) {
                        // A partly written file is removed on failure.
                        file.delete();
                        if (!emitter.isDisposed()) emitter.onError(e);
                    } finally {
                        Closeables.close(sink);
                        Closeables.close(source);
                    }
                } else {
                    // A non-success response is closed without its body being read and is reported
                    // as an IOException carrying the code.
                    response.close();
                    if (!emitter.isDisposed())
                        emitter.onError(new IOException("Unexpected response code " + response.code()));
                }
            } catch (Exception e) {
                // Catches failures that happen before a response exists, for example from building
                // or executing the request.
                if (!emitter.isDisposed()) emitter.onError(e);
            }
        });
    }

    public final Uri getApkUri(File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        } else {
            return FileProvider.getUriForFile(App.getInstance(), "com.cyvivia.app.provider", file);
        }
    }

    public final void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getApkUri(file), "application/vnd.android.package-archive");
        // NEW_TASK allows startActivity from a non-activity Context, and CLEAR_TASK clears the
        // task the installer starts in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Read permission lets the installer open the FileProvider content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getContext().startActivity(intent);
    }

    /**
     * Only the four known states change the views; any other value leaves them unchanged.
     */
    public final void updateButtons(int state) {
        switch (state) {
            case UpdateState.UNDOWNLOADED:
                progress.setVisibility(View.INVISIBLE);
                tvOk.setText(R.string.update);
                break;
            case UpdateState.DOWNLOADING:
                progress.setVisibility(View.VISIBLE);
                tvOk.setText(R.string.downloading);
                break;
            case UpdateState.DOWNLOADED:
                progress.setVisibility(View.INVISIBLE);
                tvOk.setText(R.string.install);
                break;
            case UpdateState.ERROR:
                progress.setVisibility(View.INVISIBLE);
                tvOk.setText(R.string.re_download);
                break;
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_ok)
    public void onOk() {
        // DOWNLOADING has no case, so taps during a download do nothing and only one task is
        // started from the button.
        switch (state) {
            case UpdateState.UNDOWNLOADED:
            case UpdateState.ERROR:
                startDownload();
                break;
            case UpdateState.DOWNLOADED:
                // Installs from the same fixed path that startDownload wrote to.
                installApk(PathResolver.getFileInRoot("/vBooks.apk"));
                break;
        }
    }
}
