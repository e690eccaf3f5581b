/*
 * Runs the main screen and serves as the view for a MainPresenter. onCreate sets the layout,
 * queues a background plugin-update check, runs the app, locale and font initializers, then
 * creates the presenter, attaches this activity and starts the presenter's startup tasks. The
 * presenter reports back through the MainView methods here: it can show toasts and dialogs, open a
 * book or a detail page, or make sure the download service is running. Later intents go through
 * the same handleIntent path as the launch intent, and onDestroy detaches the view.
 */
package com.cyvivia.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.download.DownloadService;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.dialog.UpdateDialog;
import com.cyvivia.app.ui.extensions.ExtensionFragment;
import com.cyvivia.app.view.activity.ThemeActivity;
import com.cyvivia.app.worker.CheckPluginUpdateWorker;

import unnamed.AppConfig;
import unnamed.AppInitializer;
import unnamed.BaseDialog;
import unnamed.BookEntity;
import unnamed.FontInitializer;
import unnamed.FragmentNavigator;
import unnamed.LocaleInitializer;
import unnamed.MainPresenter;
import unnamed.MainPresenterContract;
import unnamed.MainView;
import unnamed.ToastUtils;

public class MainActivity extends ThemeActivity implements MainView {
    public MainPresenterContract presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // Queued under a fixed unique name with KEEP, so creating the activity again while a check
        // is still pending keeps that check and adds no second one.
        enqueuePluginUpdateCheck();

        AppInitializer.init(this);
        LocaleInitializer.init(this);
        FontInitializer.init(this);

        presenter = new MainPresenter();
        presenter.attachView(this);
        presenter.loadDefaultSource();
        // The launch intent takes the same path as intents that arrive later through onNewIntent.
        presenter.handleIntent(getIntent());
        presenter.observeAuth();
        presenter.checkExtensions();
        presenter.checkUpdate();
        presenter.updateAdblockList();
        presenter.loadFonts();
        presenter.cleanUp();

        // Subscribe to or unsubscribe from the chat topic depending on the setting
        if (AppConfig.getInstance().isChatNotification()) {
            FirebaseMessaging.getInstance().subscribeToTopic("chatbox")
                    .addOnCompleteListener(task -> {
                    });
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("chatbox")
                    .addOnCompleteListener(task -> {
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs the attachView call in onCreate, so the presenter no longer holds this activity
        // once it is destroyed.
        presenter.detachView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.handleIntent(intent);
    }

    @Override
    public void ensureDownloadService() {
        // Starts the service only when its static running flag is false, so repeated calls while
        // it runs have no effect.
        if (!DownloadService.running)
            DownloadService.startCheck(this);
    }

    @Override
    public void showInstallPluginDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setTitle(R.string.install_plugin);
        dialog.setView(R.layout.layout_recommend_install_plugin);
        dialog.setNegativeButton(R.string.cancel, null);
        // The positive button passes the dialog along so it can be dismissed once the extension
        // screen has been opened.
        dialog.setPositiveButton(R.string.search_plugin, view -> openExtensionSearch(dialog, view));
        dialog.show();
    }

    private void openExtensionSearch(BaseDialog dialog, View view) {
        Bundle args = new Bundle();
        args.putInt("book.id", 1);
        FragmentNavigator.open(this, ExtensionFragment.class, args);
        dialog.dismiss();
    }

    @Override
    public void showRepositoryAdded() {
        ToastUtils.showSuccessToast(this, R.string.repository_added).show();
    }

    @Override
    public void showUrlNotSupported() {
        ToastUtils.showErrorToast(this, R.string.url_not_support).show();
    }

    @Override
    public void showUpdateDialog(String url, String version, String err) {
        new UpdateDialog(this, url, version, err).show();
    }

    @Override
    public void openBook(BookEntity book) {
        ReadActivity.openBook(this, book.getPath(), book.getBookType());
        // Passing zero for both the enter and exit animation makes the reader appear with no
        // transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void openDetail(String url, String pluginName) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("plugin.id", pluginName);
        FragmentNavigator.open(this, DetailFragment.class, args);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showToast(this, text, Toast.LENGTH_LONG).show();
    }

    public final void enqueuePluginUpdateCheck() {
        // The check runs only when the device is connected and the battery is not low; WorkManager
        // holds the request until both conditions are met.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .build();

        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(CheckPluginUpdateWorker.class)
                .setConstraints(constraints)
                .build();

        WorkManager.getInstance(this).enqueueUniqueWork("work_check_new_plugin",
                ExistingWorkPolicy.KEEP, work);
    }
}
