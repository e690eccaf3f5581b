/*
 * Splash screen that loads configuration off the main thread and then hands off to the main
 * activity. loadConfig picks one of two Rx chains. The fast path only prepares storage and novel
 * settings, and runs when an extension URL is already known and the stored last version matches.
 * The full path fetches the remote config first. Both chains finish on the main thread in
 * openMain, which records the version and then either starts MainActivity or shows an error and
 * closes. Every subscription goes into disposables, which onDestroy disposes.
 */
package com.cyvivia.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.MainActivity;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

import unnamed.AppConfig;
import unnamed.AppSchedulers;
import unnamed.LaunchHelper;
import unnamed.AppLogger;
import unnamed.NetworkUtils;
import unnamed.NovelConfig;
import unnamed.RemoteConfig;
import unnamed.StorageHelper;
import unnamed.ToastUtils;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created in onCreate before loadConfig runs; it holds the config chains so onDestroy can
     * cancel them.
     */
    public CompositeDisposable disposables;

    /**
     * Error path of the full chain. The throwable's message is added to the toast only when a
     * network is connected, and the activity then finishes after a 100 ms delay.
     */
    private void showConfigError(Throwable e) {
        if (NetworkUtils.isConnected()) {
            ToastUtils.errorToast(this, getString(R.string.error_get_config) + "\n" + e.getMessage()).show();
        } else {
            ToastUtils.errorToast(this, getString(R.string.error_network_get_config)).show();
        }
        new android.os.Handler().postDelayed(this::finish, 100);
    }

    /**
     * Error path of the fast chain: the throwable is ignored and the activity closes at once, with
     * no toast.
     */
    private void finishOnError(Throwable e) {
        finish();
    }

    public void loadConfig() {
        // The fast path needs both conditions. The version literal is the same one openMain
        // stores, so it matches only once openMain has run on an earlier launch.
        if (!TextUtils.isEmpty(RemoteConfig.getInstance().getExtensionUrl())
            && "1.1.03".equals(AppConfig.getInstance().getLastVersion())) {
            disposables.add(
                Completable.create(observer -> {
                    StorageHelper.initDirectories();
                    NovelConfig.getInstance();
                    if (!observer.isDisposed()) {
                        observer.onComplete();
                    }
                }).subscribeOn(AppSchedulers.io())
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(this::openMain, this::finishOnError)
            );
        } else {
            // The fetch and the storage setup both run on io; only the final callbacks move to the
            // main thread.
            disposables.add(
                RemoteConfig.getInstance().fetchConfig()
                    .subscribeOn(AppSchedulers.io())
                    .observeOn(AppSchedulers.io())
                    .andThen(Completable.create(observer -> {
                        StorageHelper.initDirectories();
                        NovelConfig.getInstance();
                        if (!observer.isDisposed()) {
                            observer.onComplete();
                        }
                    }))
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(this::openMain, this::showConfigError)
            );
        }
    }

    public final void openMain() {
        // Stored before the URL check, so the version is recorded even when this launch ends in
        // the error toast.
        AppConfig.getInstance().setLastVersion("1.1.03");
        if (TextUtils.isEmpty(RemoteConfig.getInstance().getExtensionUrl())) {
            ToastUtils.errorToastRes(this, R.string.error_get_config).show();
            new android.os.Handler().postDelayed(this::finish, 100);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        disposables = new CompositeDisposable();
        loadConfig();
        // A failure from LaunchHelper is only logged, so it cannot stop the config load that has
        // already started above.
        try {
            LaunchHelper.start(this, new LaunchHelper.Listener() {
                @Override
                public void onResult(int resultCode, @Nullable Intent intent) {
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Throwable t) {
            AppLogger.log(t);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending config chains so that openMain and the error handlers do not run on a
        // destroyed activity.
        disposables.dispose();
    }
}
