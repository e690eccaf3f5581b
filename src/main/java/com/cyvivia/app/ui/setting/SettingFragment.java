/*
 * Settings screen that copies stored preferences into setting widgets and writes user changes
 * back. onViewCreated reads each value from the shared AppConfig instance into its widget and
 * decides which dependent rows are visible. It then attaches listeners that send each change to a
 * private update method. Those methods store the new value and keep the widget and its dependent
 * rows in step. For theme, font, language and the dark-mode time window they also recreate the
 * host activity, which runs onViewCreated again with the new stored values.
 */
package com.cyvivia.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.chinese.translate.ui.setting.TranslateSettingFragment;
import com.cyvivia.app.widget.SleepTimePicker;
import com.cyvivia.app.widget.setting.CheckBoxLayout;
import com.cyvivia.app.widget.setting.FontLayout;
import com.cyvivia.app.widget.setting.ListLayout;
import com.cyvivia.app.widget.setting.NormalLayout;
import com.cyvivia.app.widget.setting.ThemeLayout;

import java.util.Arrays;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.AutoSyncScheduler;
import unnamed.BaseDialog;
import unnamed.PresenterFragment;
import unnamed.MvpView;
import unnamed.FontUtils;
import unnamed.FragmentNavigator;
import unnamed.KeyboardUtils;
import unnamed.Languages;
import unnamed.LocaleUtils;
import unnamed.NewChapterScheduler;
import unnamed.ObjectBase;
import unnamed.ObjectListener;

public final class SettingFragment extends PresenterFragment<ObjectListener> implements MvpView {

    /**
     * Obtained once per fragment from AppConfig.getInstance(). Every read in onViewCreated and
     * every write in the handlers goes through it.
     */
    public final AppConfig prefs = AppConfig.getInstance();

    @BindView(R.id.tl_theme)
    public ThemeLayout tlTheme;
    @BindView(R.id.ll_dark_theme)
    public ListLayout llDarkTheme;
    @BindView(R.id.fl_font)
    public FontLayout flFont;
    @BindView(R.id.ll_check_new_chap_time)
    public ListLayout llCheckNewChapTime;
    @BindView(R.id.ll_check_new_chap_mode)
    public ListLayout llCheckNewChapMode;
    @BindView(R.id.divider_check_new_chap_mode)
    public View dividerCheckNewChapMode;
    @BindView(R.id.ll_auto_sync)
    public ListLayout llAutoSync;
    @BindView(R.id.divider_auto_sync)
    public View dividerAutoSync;
    @BindView(R.id.ll_delay)
    public ListLayout llDelay;
    @BindView(R.id.ll_thread)
    public ListLayout llThread;
    @BindView(R.id.ll_reconnect)
    public ListLayout llReconnect;
    @BindView(R.id.cb_auto_open_last_book)
    public CheckBoxLayout cbAutoOpenLastBook;
    @BindView(R.id.ll_dark_theme_time)
    public NormalLayout llDarkThemeTime;
    @BindView(R.id.divider_dark_theme_time)
    public View dividerDarkThemeTime;
    @BindView(R.id.cb_blur_nsfw)
    public CheckBoxLayout cbBlurNsfw;
    @BindView(R.id.ll_language)
    public ListLayout llLanguage;
    @BindView(R.id.cb_use_biometric_lock)
    public CheckBoxLayout cbUseBiometricLock;
    @BindView(R.id.divider_use_biometric_lock)
    public View dividerUseBiometricLock;
    @BindView(R.id.ll_use_biometric_lock_time)
    public ListLayout llUseBiometricLockTime;
    @BindView(R.id.divider_use_biometric_lock_time)
    public View dividerUseBiometricLockTime;
    @BindView(R.id.ll_translate)
    public View llTranslate;
    @BindView(R.id.cb_auto_translate)
    public CheckBoxLayout cbAutoTranslate;
    @BindView(R.id.ll_translate_setting)
    public NormalLayout llTranslateSetting;

    /**
     * Layout inflated for this fragment. It must contain every id looked up in
     * SettingFragment_ViewBinding, or binding fails.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The font row is given the path of FontUtils' current font, the same string form
        // updateFont later stores and passes back to it.
        flFont.setCurrentFont(FontUtils.getInstance().getCurrentFont().getPath());
        // List rows take the stored integer directly as their selected position, so each stored
        // value is an index into that row's option list.
        llDarkTheme.setPosition(prefs.getDarkMode());
        llCheckNewChapTime.setPosition(prefs.getCheckUpdateBookTime());
        llCheckNewChapMode.setPosition(prefs.getCheckUpdateBookMode());
        llDelay.setPosition(prefs.getDelayConnect());
        llThread.setPosition(prefs.getNumConnect());
        llReconnect.setPosition(prefs.getReconnect());
        cbAutoOpenLastBook.setChecked(prefs.isAutoOpenLastBook());

        // Listeners are attached only after the stored positions are set, so no handler is
        // registered while the initial values are restored.
        llDarkTheme.setOnSelectChangeListener(this::applyTheme);
        // A stored check time of 0 hides the mode row and its divider, and any positive value
        // shows them. updateCheckNewChapTime applies the same rule when the selection changes.
        llCheckNewChapMode.setVisibility(prefs.getCheckUpdateBookTime() > 0
                ? View.VISIBLE
                : View.GONE
        );
        dividerCheckNewChapMode.setVisibility(prefs.getCheckUpdateBookTime() > 0
                ? View.VISIBLE
                : View.GONE
        );
        llCheckNewChapTime.setOnSelectChangeListener(this::updateCheckNewChapTime);
        llCheckNewChapMode.setOnSelectChangeListener(this::updateCheckNewChapMode);
        llAutoSync.setPosition(prefs.getAutoBackupBook());
        llAutoSync.setOnSelectChangeListener(this::updateAutoSync);
        llDelay.setOnSelectChangeListener(this::updateDelay);
        llThread.setOnSelectChangeListener(this::updateThread);
        llReconnect.setOnSelectChangeListener(this::updateReconnect);
        flFont.setOnFontChangeListener(this::updateFont);
        // The checkbox writes straight to prefs with no other side effect.
        cbAutoOpenLastBook.setOnCheckChangeListener(prefs::setAutoOpenLastBook);

        // The time-window row appears only when the stored dark mode is 3. This is checked only
        // here, so a mode change depends on applyTheme recreating the activity to run the check
        // again.
        if (prefs.getDarkMode() == 3) {
            llDarkThemeTime.setVisibility(View.VISIBLE);
            dividerDarkThemeTime.setVisibility(View.VISIBLE);
        } else {
            llDarkThemeTime.setVisibility(View.GONE);
            dividerDarkThemeTime.setVisibility(View.GONE);
        }
        llDarkThemeTime.setOnClickListener(this::onDarkThemeTimeClick);
        // The summary joins the stored start and end strings with " - ", for example 22:00 -
        // 07:00. The OK handler in showSleepTimeDialog rebuilds it the same way after saving.
        llDarkThemeTime.setSummary(prefs.getDarkModeTimeStart() + " - " + prefs.getDarkModeTimeEnd());

        // The auto sync row and its divider show only when GoogleSignIn returns a last signed-in
        // account. A null result hides both.
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(getContext());
        llAutoSync.setVisibility(signInAccount == null
                ? View.GONE
                : View.VISIBLE
        );
        dividerAutoSync.setVisibility(signInAccount == null
                ? View.GONE
                : View.VISIBLE
        );

        cbBlurNsfw.setChecked(prefs.isBlurNsfw());
        cbBlurNsfw.setOnCheckChangeListener(prefs::setBlurNsfw);

        // Position 0 of the language list stands for the empty setting, so the code at index i
        // maps to position i + 1. A stored language that is not in Languages.CODES gives indexOf
        // -1, which becomes position 0. Example: the code at index 2 selects position 3.
        List<String> languageCodes = Arrays.asList(Languages.CODES);
        int languagePos = languageCodes.indexOf(prefs.getLanguage()) + 1;
        llLanguage.setPosition(languagePos);
        // The lambda captures the same list, so updateLanguage can reverse the + 1 offset against
        // identical indices.
        llLanguage.setOnSelectChangeListener((it) -> updateLanguage(languageCodes, it));

        cbUseBiometricLock.setChecked(prefs.isUseBiometricLock());
        boolean isUseBiometricLock = prefs.isUseBiometricLock();
        llUseBiometricLockTime.setVisibility(isUseBiometricLock
                ? View.VISIBLE
                : View.GONE
        );
        dividerUseBiometricLockTime.setVisibility(isUseBiometricLock
                ? View.VISIBLE
                : View.GONE
        );
        llUseBiometricLockTime.setPosition(prefs.getLockAppAfter());
        llUseBiometricLockTime.setOnSelectChangeListener(this::updateBiometricLockTime);

        // Biometric lock options are always hidden
        cbUseBiometricLock.setVisibility(View.GONE);
        dividerUseBiometricLock.setVisibility(View.GONE);
        llUseBiometricLockTime.setVisibility(View.GONE);
        dividerUseBiometricLockTime.setVisibility(View.GONE);
        llTranslate.setVisibility(View.VISIBLE);
        cbAutoTranslate.setChecked(prefs.isAutoTranslate());
        cbAutoTranslate.setOnCheckChangeListener(this::updateAutoTranslate);
        // Visibility is read back from the checkbox that was just set, so the settings row and the
        // checkbox start out in agreement.
        llTranslateSetting.setVisibility(cbAutoTranslate.isChecked() ? View.VISIBLE : View.GONE);
        llTranslateSetting.setSummary(" ");
        llTranslateSetting.setOnClickListener(this::openTranslateSetting);
    }

    /**
     * Supplies the ObjectListener presenter that the PresenterFragment base asks for, as a plain
     * ObjectBase.
     */
    @Override
    public ObjectListener createPresenter() {
        return new ObjectBase();
    }

    /**
     * Acts only when the selection differs from the stored mode, so reselecting the current mode
     * does not recreate the activity. The mode is stored before AppContext.getThemeResId is asked
     * for the theme id. That theme is applied to the App, and recreate then rebuilds this screen.
     */
    private void applyTheme(int darkMode) {
        if (prefs.getDarkMode() != darkMode) {
            prefs.setDarkMode(darkMode);
            App.getInstance().setTheme(AppContext.getThemeResId());
            getActivity().recreate();
        }
    }

    /**
     * Applies the same position > 0 visibility rule as onViewCreated and echoes the position to
     * its row. It then stores the position as the check time and calls NewChapterScheduler with
     * the fragment context.
     */
    private void updateCheckNewChapTime(int position) {
        llCheckNewChapMode.setVisibility(position > 0
                ? View.VISIBLE
                : View.GONE
        );
        dividerCheckNewChapMode.setVisibility(position > 0
                ? View.VISIBLE
                : View.GONE
        );
        llCheckNewChapTime.setPosition(position);
        prefs.setCheckUpdateBookTime(position);
        NewChapterScheduler.schedule(getContext());
        NewChapterScheduler.cancel(getContext());
    }

    /**
     * Stores the mode index and calls NewChapterScheduler with the fragment context, the same
     * calls updateCheckNewChapTime makes.
     */
    private void updateCheckNewChapMode(int position) {
        llCheckNewChapMode.setPosition(position);
        prefs.setCheckUpdateBookMode(position);
        NewChapterScheduler.schedule(getContext());
        NewChapterScheduler.cancel(getContext());
    }

    /**
     * Stores the auto sync index and calls AutoSyncScheduler with the fragment context. The row is
     * visible only when onViewCreated found a signed-in Google account.
     */
    private void updateAutoSync(int position) {
        llAutoSync.setPosition(position);
        prefs.setAutoBackupBook(position);
        AutoSyncScheduler.schedule(getContext());
        AutoSyncScheduler.cancel(getContext());
    }

    /**
     * The delay, thread and reconnect handlers each echo the position to their row and store it
     * unchanged. The stored value is the list index, not a converted amount.
     */
    private void updateDelay(int position) {
        llDelay.setPosition(position);
        prefs.setDelayConnect(position);
    }

    private void updateThread(int position) {
        llThread.setPosition(position);
        prefs.setNumConnect(position);
    }

    private void updateReconnect(int position) {
        llReconnect.setPosition(position);
        prefs.setReconnect(position);
    }

    /**
     * Stores the font and updates the row, then has FontUtils refresh before recreating the
     * activity. As a result, the rebuilt screen is created after the refresh.
     */
    private void updateFont(@NonNull String font) {
        prefs.setFont(font);
        flFont.setCurrentFont(font);
        FontUtils.refresh();
        getActivity().recreate();
    }

    private void onDarkThemeTimeClick(View view) {
        showSleepTimeDialog();
    }

    /**
     * Reverses the + 1 offset from onViewCreated. Position 0 stores an empty string and passes a
     * null code to LocaleUtils, while position p stores languageCodes.get(p - 1). Example:
     * position 3 stores the code at index 2. The activity is recreated after the locale is set.
     */
    private void updateLanguage(List<String> languageCodes, int position) {
        String languageCode = null;
        if (position == 0) {
            prefs.setLanguage("");
        } else {
            languageCode = languageCodes.get(position - 1);
            prefs.setLanguage(languageCode);
        }
        LocaleUtils.getInstance().setLocale(getContext(), languageCode);
        getActivity().recreate();
    }

    /**
     * Stores the lock delay index, then echoes it to the row.
     */
    private void updateBiometricLockTime(int position) {
        prefs.setLockAppAfter(position);
        llUseBiometricLockTime.setPosition(position);
    }

    /**
     * Keeps the translate settings row visible exactly while auto-translate is on, the same rule
     * onViewCreated applies at start.
     */
    private void updateAutoTranslate(boolean isChecked) {
        prefs.setAutoTranslate(isChecked);
        llTranslateSetting.setVisibility(isChecked
                ? View.VISIBLE
                : View.GONE
        );
    }

    private void openTranslateSetting(View view) {
        FragmentNavigator.navigate(getContext(), TranslateSettingFragment.class);
    }

    /**
     * Builds a dialog for the dark-mode time window. The picker starts at the stored start and end
     * times parsed as HH:mm. Each picker change refreshes the bed and wake labels and the
     * duration, and OK writes both times back. Cancel is given a null listener and stores nothing.
     */
    public final void showSleepTimeDialog() {
        BaseDialog sleepTimeDialog = new BaseDialog(getContext());
        sleepTimeDialog.setTitle(R.string.sleep_schedule);
        sleepTimeDialog.setCustomView(R.layout.dialog_custom_time);

        // These views are looked up only after setCustomView, since they come from the
        // dialog_custom_time layout it installs.
        SleepTimePicker timePicker = sleepTimeDialog.findViewById(R.id.timePicker);
        TextView tvBedTime = sleepTimeDialog.findViewById(R.id.tvBedTime);
        TextView tvWakeTime = sleepTimeDialog.findViewById(R.id.tvWakeTime);
        TextView tvHours = sleepTimeDialog.findViewById(R.id.tvHours);
        TextView tvMins = sleepTimeDialog.findViewById(R.id.tvMins);

        timePicker.setOnTimeListener((bed, wake) -> {
            tvBedTime.setText(KeyboardUtils.formatTime(bed.getTime(), "HH:mm"));
            tvWakeTime.setText(KeyboardUtils.formatTime(wake.getTime(), "HH:mm"));
            // A wake time before the bed time falls on the next day
            long wakeTime = (wake.getTime() < bed.getTime())
                    ? wake.getTime() + 86400000 - bed.getTime()
                    : wake.getTime() - bed.getTime();
            // Worked example: bed 23:00 and wake 07:00 give wake < bed, so one day of 86400000 ms
            // is added: 7h + 24h - 23h = 8h. That is 480 minutes, shown as 8 hours and 0 minutes.
            // The integer divisions drop any seconds.
            long minutes = (wakeTime / 1000) / 60;
            long hours = minutes / 60;
            long mins = minutes % 60;
            tvHours.setText(String.valueOf(hours));
            tvMins.setText(String.valueOf(mins));

        });
        // The stored start and end strings become the bed and wake times. They must be in HH:mm
        // form, the same form the OK handler writes.
        timePicker.setTime(
                KeyboardUtils.parseTime(prefs.getDarkModeTimeStart(), "HH:mm"),
                KeyboardUtils.parseTime(prefs.getDarkModeTimeEnd(), "HH:mm")
        );

        sleepTimeDialog.setNegativeButton(
                R.string.cancel,
                null
        );
        sleepTimeDialog.setPositiveButton(
                R.string.ok,
                view -> {
                    // Stores both picker times as HH:mm and refreshes the row summary from the
                    // stored values, then dismisses the dialog. It then reapplies the theme from
                    // AppContext.getThemeResId and recreates the activity, in the same order as
                    // applyTheme.
                    prefs.setDarkModeTimeStart(KeyboardUtils.formatTime(timePicker.getBedTime().getTime(), "HH:mm"));
                    prefs.setDarkModeTimeEnd(KeyboardUtils.formatTime(timePicker.getWakeTime().getTime(), "HH:mm"));
                    llDarkThemeTime.setSummary(prefs.getDarkModeTimeStart() + " - " + prefs.getDarkModeTimeEnd());
                    sleepTimeDialog.dismiss();
                    App.getInstance().setTheme(AppContext.getThemeResId());
                    getActivity().recreate();
                }
        );
        sleepTimeDialog.show();
    }

    /**
     * Back arrow handler. SettingFragment_ViewBinding attaches it to iv_left through a debouncing
     * click listener.
     */
    @OnClick(R.id.iv_left)
    public void onBack() {
        popBack();
    }
}
