/*
 * Shows the comic reader's settings screen and keeps it in step with the shared ReaderSettings
 * instance. onViewCreated binds the views and loads each value this screen edits into its widget.
 * It then wires each widget's change listener straight to a ReaderSettings setter, or to a small
 * helper that also updates the screen. The five touch mode views act as one choice: a click stores
 * the type number, and selectTouchMode redraws all five borders. lifecycleHelper is created in
 * onViewCreated and disposed in onDestroyView.
 */
package com.cyvivia.app.reader.comic.views.setting;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.TouchModeView;
import com.cyvivia.app.widget.setting.CheckBoxLayout;
import com.cyvivia.app.widget.setting.EditTextLayout;
import com.cyvivia.app.widget.setting.ListLayout;

import unnamed.BaseFragment;
import unnamed.DisplayUtils;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.ReaderSettings;
import unnamed.ThemeUtils;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.ed_remind_reading_time)
    public EditTextLayout edRemindReadingTime;

    @BindView(R.id.cb_always_screen_on)
    public CheckBoxLayout cbAlwaysScreenOn;
    @BindView(R.id.cb_volume_turn)
    public CheckBoxLayout cbVolumeTurn;
    @BindView(R.id.cb_volume_turn_reverse)
    public CheckBoxLayout cbVolumeTurnReverse;
    @BindView(R.id.cb_double_tap)
    public CheckBoxLayout cbDoubleTap;
    @BindView(R.id.cb_back_twice)
    public CheckBoxLayout cbBackTwice;
    @BindView(R.id.cb_view_page_position)
    public CheckBoxLayout cbViewPagePosition;

    @BindView(R.id.ll_cache)
    public ListLayout llCache;
    @BindView(R.id.divider_volume_turn_reverse)
    public View dividerVolumeTurnReverse;

    @BindView(R.id.mode_type_1)
    public TouchModeView modeType1;
    @BindView(R.id.mode_type_2)
    public TouchModeView modeType2;
    @BindView(R.id.mode_type_3)
    public TouchModeView modeType3;
    @BindView(R.id.mode_type_4)
    public TouchModeView modeType4;
    @BindView(R.id.mode_type_5)
    public TouchModeView modeType5;
    @BindView(R.id.cb_allow_touch_vertical)
    public CheckBoxLayout cbAllowTouchVertical;

    /**
     * Settings object obtained once per fragment; the widgets read their starting values from it
     * and write their changes back to it.
     */
    public ReaderSettings settings = ReaderSettings.getInstance();

    public CompositeDisposable lifecycleHelper;

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_comic_settings;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: every line below dereferences the bound fields, which stay null
        // until this call fills them.
        ButterKnife.bind(this, view);
        lifecycleHelper = new CompositeDisposable();

        // Starting values are loaded before any listener is attached, so these programmatic
        // updates have no listener that could call back into the settings setters.
        edRemindReadingTime.setValue(String.valueOf(settings.getRemindRead()));
        cbAlwaysScreenOn.setChecked(settings.isAlwaysOn());
        cbDoubleTap.setChecked(settings.isDoubleTap());
        cbVolumeTurn.setChecked(settings.isVolumeControl());
        cbVolumeTurnReverse.setChecked(settings.isVolumeControlReverse());
        cbBackTwice.setChecked(settings.isBackTwiceExit());
        cbViewPagePosition.setChecked(settings.isPageInfo());
        // The stored cache size is used directly as the list's selected position, and
        // updateCachePosition stores the position back, so both hold the same index.
        llCache.setPosition(settings.getCacheSize());

        edRemindReadingTime.setOnValueChangeListener(this::setRemindTime);
        cbAlwaysScreenOn.setOnCheckChangeListener(settings::setAlwaysOn);
        cbDoubleTap.setOnCheckChangeListener(settings::setDoubleTap);
        cbVolumeTurn.setOnCheckChangeListener(this::updateVolumeTurn);
        cbVolumeTurnReverse.setOnCheckChangeListener(settings::setVolumeControlReverse);
        cbBackTwice.setOnCheckChangeListener(settings::setBackTwiceExit);
        cbViewPagePosition.setOnCheckChangeListener(settings::setPageInfo);
        llCache.setOnSelectChangeListener(this::updateCachePosition);

        // cbVolumeTurn was just loaded from settings, so the reverse option and its divider start
        // shown only when volume-key turning is on; updateVolumeTurn keeps them in step
        // afterwards.
        cbVolumeTurnReverse.setVisibility(cbVolumeTurn.isChecked() ? View.VISIBLE:View.GONE);
        dividerVolumeTurnReverse.setVisibility(cbVolumeTurn.isChecked() ? View.VISIBLE:View.GONE);

        modeType1.setColor(ThemeUtils.getAttrColor(R.attr.colorTextPrimary));
        modeType2.setColor(ThemeUtils.getAttrColor(R.attr.colorTextPrimary));
        modeType3.setColor(ThemeUtils.getAttrColor(R.attr.colorTextPrimary));
        modeType4.setColor(ThemeUtils.getAttrColor(R.attr.colorTextPrimary));
        modeType5.setColor(ThemeUtils.getAttrColor(R.attr.colorTextPrimary));
        modeType1.setType(1);
        modeType2.setType(2);
        modeType3.setType(3);
        modeType4.setType(4);
        modeType5.setType(5);
        modeType1.setLineWidth(DisplayUtils.dpToPx(1.0f));
        modeType2.setLineWidth(DisplayUtils.dpToPx(1.0f));
        modeType3.setLineWidth(DisplayUtils.dpToPx(1.0f));
        modeType4.setLineWidth(DisplayUtils.dpToPx(1.0f));
        modeType5.setLineWidth(DisplayUtils.dpToPx(1.0f));
        modeType1.setDashWidth(DisplayUtils.dpToPx(2.0f));
        modeType2.setDashWidth(DisplayUtils.dpToPx(2.0f));
        modeType3.setDashWidth(DisplayUtils.dpToPx(2.0f));
        modeType4.setDashWidth(DisplayUtils.dpToPx(2.0f));
        modeType5.setDashWidth(DisplayUtils.dpToPx(2.0f));
        // Marks the stored type as selected and draws the borders; a stored value outside 1 to 5
        // leaves all five views unselected with thin borders.
        selectTouchMode(settings.getTouchType());

        cbAllowTouchVertical.setChecked(settings.isAllowTouchVertical());
        cbAllowTouchVertical.setOnCheckChangeListener(settings::setAllowTouchVertical);
    }

    /**
     * An empty value is ignored and the stored time stays as it was. A value that does not parse as
     * a long is ignored the same way.
     */
    private void setRemindTime(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                settings.setRemindRead(Long.parseLong(value));
                edRemindReadingTime.setValue(value);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * Stores the flag and shows or hides the reverse option together with its divider, so the
     * reverse setting is only reachable while volume turning is on.
     */
    private void updateVolumeTurn(boolean isChecked) {
        settings.setVolumeControl(isChecked);
        cbVolumeTurnReverse.setVisibility(isChecked ? View.VISIBLE:View.GONE);
        dividerVolumeTurnReverse.setVisibility(isChecked ? View.VISIBLE:View.GONE);
    }

    /**
     * Moves the list's selection before storing it, keeping the displayed position and the stored
     * index equal.
     */
    private void updateCachePosition(int position) {
        llCache.setPosition(position);
        settings.setCacheSize(position);
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        finish();
    }

    /**
     * Each view is selected exactly when type equals its number; for example, type 3 selects only
     * modeType3. Borders are applied only after all five selection flags are set, because
     * applyModeBorder reads isSelected.
     */
    public final void selectTouchMode(int type) {
        modeType1.setSelected(type == 1);
        modeType2.setSelected(type == 2);
        modeType3.setSelected(type == 3);
        modeType4.setSelected(type == 4);
        modeType5.setSelected(type == 5);

        applyModeBorder(modeType1);
        applyModeBorder(modeType2);
        applyModeBorder(modeType3);
        applyModeBorder(modeType4);
        applyModeBorder(modeType5);
    }

    /**
     * Builds a new GradientDrawable on each call, with a 2.5 dp stroke when the view is selected
     * and 1 dp otherwise, in the theme's primary text color. It then replaces the view's
     * background with it.
     */
    public final void applyModeBorder(View view) {
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(DisplayUtils.dpToPx(view.isSelected() ? 2.5f : 1.0f), ThemeUtils.getAttrColor(R.attr.colorTextPrimary));
        view.setBackground(gd);
    }

    /**
     * Each click handler stores the type first and then redraws, so the screen shows what was
     * saved; the five handlers differ only in the number.
     */
    @OnClick(R.id.mode_type_1)
    public void changeTouchType1() {
        settings.setTouchType(1);
        selectTouchMode(1);
    }

    @OnClick(R.id.mode_type_2)
    public void changeTouchType2() {
        settings.setTouchType(2);
        selectTouchMode(2);
    }
    @OnClick(R.id.mode_type_3)
    public void changeTouchType3() {
        settings.setTouchType(3);
        selectTouchMode(3);
    }
    @OnClick(R.id.mode_type_4)
    public void changeTouchType4() {
        settings.setTouchType(4);
        selectTouchMode(4);
    }
    @OnClick(R.id.mode_type_5)
    public void changeTouchType5() {
        settings.setTouchType(5);
        selectTouchMode(5);
    }

    /**
     * Disposes the CompositeDisposable created in onViewCreated, releasing anything added to it
     * while the view existed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecycleHelper.dispose();
    }
}
