package com.cyvivia.app;

import androidx.multidex.MultiDexApplication;

import unnamed.AppContext;
import unnamed.AppContextHolder;
import unnamed.LocaleUtils;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;

/**
 * Application entry point. It holds the process-wide instance and applies the theme that toast
 * styling depends on.
 */
public class App extends MultiDexApplication {
    public static App instance;
    public int themeResId;

    public static App getInstance() {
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
