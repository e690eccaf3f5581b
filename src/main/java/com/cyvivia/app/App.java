package com.cyvivia.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;

import unnamed.AppContext;
import unnamed.AppContextHolder;
import unnamed.LocaleUtils;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;

/**
 * Application entry point. It holds the process-wide instance and applies the theme that toast
 * styling depends on. WorkManager initialises itself on first use with this configuration.
 */
public class App extends MultiDexApplication implements Configuration.Provider {
    public static App instance;
    public int themeResId;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public int getThemeResId() {
        return themeResId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate, so getInstance returns null before this point.
        instance = this;
        // Firebase starts from the app's google-services values (FirebaseInitProvider's job when
        // library manifests are merged; a second call returns the same app).
        FirebaseApp.initializeApp(this);
        AppContext.init(this);
        AppContextHolder.setContext(this);
        // The dark theme takes precedence over the stored theme style.
        if (AppContext.isDarkTheme()) {
            setTheme(R.style.AppTheme_Dark);
        } else {
            setTheme(AppContext.getThemeStyle());
        }
        LocaleUtils.init(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    @Override
    public void setTheme(int themeResId) {
        super.setTheme(themeResId);
        // Recorded after super.setTheme, so getThemeResId always reports the last theme applied.
        this.themeResId = themeResId;
        //  ------------------------------------------------------
        //  ---------- Toast colors follow the theme ------------
        //  ------------------------------------------------------
        ToastUtils.Config config = ToastUtils.Config.getInstance();
        // Toast colours are refreshed on every theme change. Background and tint both use
        // colorTabPrimary.
        config.setBackgroundColor(ThemeUtils.getAttrColor(R.attr.colorTabPrimary));
        config.setTintColor(ThemeUtils.getAttrColor(R.attr.colorTabPrimary));
        config.apply();
    }

}
