/*
 * Copies everything under one storage root to another on an IO thread, while a dialog that cannot
 * be cancelled shows the current file and a percentage. When the copy is done it saves the new
 * storage path and deletes the old root. The constructor builds the RxJava chain: moveFiles emits
 * (path, percent) pairs, sample keeps at most one per 100 ms, and the results reach showProgress,
 * showError or onMoveComplete on the main thread. Dismissing the dialog disposes the subscription,
 * and moveFiles stops early once it sees that. The OK button appears only after completion and
 * ends the process.
 */
package com.cyvivia.app.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.ProgressButton;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.BaseDialog;
import unnamed.FileUtils;
import unnamed.AppLogger;
import unnamed.Preferences;
import unnamed.ToastUtils;

public class MoveStorageDialog extends BaseDialog {

  @BindView(R.id.tv_progress) TextView tvProgress;
  @BindView(R.id.progress) ProgressButton progress;
  @BindView(R.id.bt_ok) FlatButton btOk;

  public MoveStorageDialog(Context context, String from, String to) {
    super(context);
    // Back presses and outside taps cannot close the dialog mid-copy, so it closes only through
    // dismiss(), which showError calls.
    setCancelable(false);
    setContentLayout(R.layout.layout_dialog_change_storage);

    // The bound fields stay null until this runs, so it must come before the visibility calls
    // below.
    ButterKnife.bind(this);
    setTitle(R.string.pref_app_storage);
    tvProgress.setVisibility(View.VISIBLE);
    btOk.setVisibility(View.GONE);
    // An IOException thrown by moveFiles inside create reaches showError, while sample delivers
    // only the latest pair from each 100 ms window to the UI.
    Disposable d = Observable.<Pair<String, Integer>>create(emitter -> moveFiles(from, to, emitter))
        .sample(100L, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showProgress, this::showError, this::onMoveComplete);

    // Disposing here makes moveFiles return at its next isDisposed check, after the file it is
    // copying has finished.
    setOnDismissListener(dialog -> {
      if (!d.isDisposed()) {
        d.dispose();
      }
    });
  }

  private void showProgress(Pair<String, Integer> pair) {
    tvProgress.setText(pair.first);
    progress.setText(pair.second + "%");
    progress.setProgress(pair.second);
  }

  @OnClick(R.id.bt_ok)
  public void onOk() {
    // Ends the whole process instead of just closing the dialog.
    System.exit(0);
  }

  private void showError(Throwable throwable) {
    AppLogger.log(throwable);
    ToastUtils.error(getContext(), throwable.getMessage()).show();
    dismiss();
  }

  private void onMoveComplete() {
    ToastUtils.success(getContext(), R.string.restart_app_to_apply).show();
    tvProgress.setVisibility(View.GONE);
    btOk.setVisibility(View.VISIBLE);
  }


  /**
   * Directories are only created and emit nothing, and each copied file reports i*100/size before
   * being counted. For example, with 4 entries the file at index 2 reports 50%. If disposed
   * mid-loop it returns before the preference is changed or the source is deleted.
   */
  public static void moveFiles(String fromPath, String toPath, ObservableEmitter<Pair<String, Integer>> emitter)
      throws IOException {
    List<Pair<File, File>> files = FileUtils.listFilePairs(fromPath, toPath);
    for (int i = 0; i < files.size(); i++) {
      Pair<File, File> pair = files.get(i);
      if (pair.first.isDirectory()) {
        pair.second.mkdir();
      } else {
        FileUtils.copyFile(pair.first, pair.second);
        if (emitter.isDisposed()) {
          return;
        }
        emitter.onNext(new Pair<>(pair.first.getAbsolutePath(), (i * 100) / files.size()));
      }
    }
    FileUtils.rootPath = null;
    // The new path is saved before the source is deleted.
    Preferences.getInstance().setStoragePath(toPath);
    FileUtils.delete(new File(fromPath));
    // If the dialog was dismissed during deletion, no completion is emitted.
    if (!emitter.isDisposed()) {
      emitter.onComplete();
    }
  }
}
