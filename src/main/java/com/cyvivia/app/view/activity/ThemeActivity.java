/*
 * Base activity that applies the app theme and restarts itself when the theme, font or language
 * setting changes. onCreate picks the night theme or the configured theme, applies it before the
 * parent's onCreate, and snapshots the font and language. onStart compares the current settings
 * with those snapshots and calls recreate on the first difference. Key events and back presses are
 * offered to the attached fragments first.
 */
package com.cyvivia.app.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.Completable;
import unnamed.KeyEventHandler;

public class ThemeActivity extends AppCompatActivity {

    public int themeRes;

    /**
     * Snapshot of AppConfig.getLanguage() taken in onCreate, compared again in onStart.
     */
    public String themeName;

    /**
     * Snapshot of AppConfig.getFont() taken in onCreate; it is null before then, which makes
     * onStart skip the font check.
     */
    public String language;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // The first fragment whose handler returns true consumes the event, and the remaining
            // fragments are not asked.
            if (fragment instanceof KeyEventHandler && ((KeyEventHandler) fragment).dispatchKeyEvent(event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Any fragment implementing Completable that reports done swallows the back press
            // entirely.
            if (fragment instanceof Completable && ((Completable) fragment).isDone()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (AppContext.isNightMode()) {
            themeRes = R.style.AppTheme_Dark;
        } else {
            themeRes = AppContext.getThemeRes();
        }
        // Applied before super.onCreate so that views created afterwards use this theme.
        setTheme(themeRes);
        if (themeRes != App.getInstance().getThemeResId()) {
            App.getInstance().setTheme(themeRes);
        }
        themeName = AppConfig.getInstance().getLanguage();
        language = AppConfig.getInstance().getFont();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        int theme;
        if (AppContext.isNightMode()) {
            theme = R.style.AppTheme_Dark;
        } else {
            theme = AppContext.getThemeRes();
        }
        // At most one recreate happens per onStart. The checks run in order: theme, then font,
        // then language. The recreated activity reads all three again in onCreate.
        if (themeRes != 0 && theme != themeRes) {
            themeRes = theme;
            App.getInstance().setTheme(themeRes);
            recreate();
        } else if (language != null  && !AppConfig.getInstance().getFont().equals(language)) {
            language = AppConfig.getInstance().getFont();
            recreate();
        } else {
            String name = AppConfig.getInstance().getLanguage();
            if (!name.equals(themeName)) {
                themeName = name;
                recreate();
            }
        }
    }
}
