/*
 * Shows the comic reader's settings screen: each widget is filled from the shared ReaderSettings
 * instance when the view is created, and each later change is written straight back to that
 * instance. Eight TouchModeView tiles stand for touch types 1 to 8. Clicking a tile stores its
 * number, and selectTouchMode then marks only that tile selected and redraws all eight borders.
 * The volume-turn checkbox also shows or hides its reverse option and divider. The generated
 * binding class fills the view fields before any of this runs, and a SettingHelper lives from view
 * creation until the view is destroyed.
 */
package com.cyvivia.app.reader.image.comic.views.setting;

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

import unnamed.ThemeUtils;
import unnamed.BaseFragment;
import unnamed.DisplayUtils;
import unnamed.ReaderSettings;
import unnamed.SettingHelper;

public class SettingFragment extends BaseFragment {
    public final ReaderSettings settings = ReaderSettings.getInstance();
    /**
     * Fields are package-private rather than private so that SettingFragment_ViewBinding, in the
     * same package, can assign them; they are null until binding runs and after unbind.
     */
    @BindView(R.id.ed_remind_reading_time)
    EditTextLayout edRemindReadingTime;
    @BindView(R.id.cb_always_screen_on)
    CheckBoxLayout cbAlwaysScreenOn;
    @BindView(R.id.cb_volume_turn)
    CheckBoxLayout cbVolumeTurn;
    @BindView(R.id.cb_volume_turn_reverse)
    CheckBoxLayout cbVolumeTurnReverse;
    @BindView(R.id.cb_double_tap)
    CheckBoxLayout cbDoubleTap;
    @BindView(R.id.cb_back_twice)
    CheckBoxLayout cbBackTwice;
    @BindView(R.id.cb_view_page_position)
    CheckBoxLayout cbViewPagePosition;
    @BindView(R.id.ll_cache)
    ListLayout llCache;
    @BindView(R.id.divider_volume_turn_reverse)
    View dividerVolumeTurnReverse;
    @BindView(R.id.mode_type_1)
    TouchModeView modeType1;
    @BindView(R.id.mode_type_2)
    TouchModeView modeType2;
    @BindView(R.id.mode_type_3)
    TouchModeView modeType3;
    @BindView(R.id.mode_type_4)
    TouchModeView modeType4;
    @BindView(R.id.mode_type_5)
    TouchModeView modeType5;
    @BindView(R.id.mode_type_6)
    TouchModeView modeType6;
    @BindView(R.id.mode_type_7)
    TouchModeView modeType7;
    @BindView(R.id.mode_type_8)
    TouchModeView modeType8;
    @BindView(R.id.cb_allow_touch_vertical)
    CheckBoxLayout cbAllowTouchVertical;
    /**
     * Created in onViewCreated and cleared in onDestroyView, so it exists only while the fragment
     * has a view.
     */
    public SettingHelper helper;

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_comic_settings;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before everything below, because every later line dereferences a view
        // field that is null until this call fills it.
        ButterKnife.bind(this, view);

        helper = new SettingHelper();

        // Values are loaded before any listener is attached, so these calls have no listener to
        // trigger. The reminder time is shown as decimal text, so 30 becomes "30".
        edRemindReadingTime.setValue(String.valueOf(settings.getRemindReadingTime()));
        cbAlwaysScreenOn.setChecked(settings.isAlwaysScreenOn());
        cbDoubleTap.setChecked(settings.isDoubleTap());
        cbVolumeTurn.setChecked(settings.isVolumeTurn());
        cbVolumeTurnReverse.setChecked(settings.isVolumeTurnReverse());
        cbBackTwice.setChecked(settings.isBackTwice());
        cbViewPagePosition.setChecked(settings.isViewPagePosition());
        llCache.setPosition(settings.getCachePosition());

        edRemindReadingTime.setOnValueChangeListener(this::onRemindTimeChanged);
        cbAlwaysScreenOn.setOnCheckChangeListener(settings::setAlwaysScreenOn);
        cbDoubleTap.setOnCheckChangeListener(settings::setDoubleTap);
        cbVolumeTurn.setOnCheckChangeListener(this::onVolumeTurnChanged);
        cbVolumeTurnReverse.setOnCheckChangeListener(settings::setVolumeTurnReverse);
        cbBackTwice.setOnCheckChangeListener(settings::setBackTwice);
        cbViewPagePosition.setOnCheckChangeListener(settings::setViewPagePosition);
        llCache.setOnSelectChangeListener(this::onCacheSelected);

        // Reads the checkbox that was just loaded from settings, so this must stay after that
        // setChecked call; onVolumeTurnChanged keeps the same pair in step afterwards.
        cbVolumeTurnReverse.setVisibility(cbVolumeTurn.isChecked() ? View.VISIBLE : View.GONE);
        dividerVolumeTurnReverse.setVisibility(!cbVolumeTurn.isChecked() ? View.GONE : View.VISIBLE);

        modeType1.setColor(ThemeUtils.getColor(R.attr.colorTextPrimary));
        modeType2.setColor(ThemeUtils.getColor(R.attr.colorTextPrimary));
        modeType3.setColor(ThemeUtils.getColor(R.attr.colorTextPrimary));
        modeType4.setColor(ThemeUtils.getColor(R.attr.colorTextPrimary));
        modeType5.setColor(ThemeUtils.getColor(R.attr.colorTextPrimary));
        modeType6.setColor(ThemeUtils.getColor(R.attr.colorTextPrimary));
        modeType7.setColor(ThemeUtils.getColor(R.attr.colorTextPrimary));
        modeType8.setColor(ThemeUtils.getColor(R.attr.colorTextPrimary));

        // These numbers match the values the click handlers pass to setTouchType, so the stored
        // value, the test in selectTouchMode and the drawn tile share one 1 to 8 scale.
        modeType1.setType(1);
        modeType2.setType(2);
        modeType3.setType(3);
        modeType4.setType(4);
        modeType5.setType(5);
        modeType6.setType(6);
        modeType7.setType(7);
        modeType8.setType(8);

        modeType1.setLineWidth(DisplayUtils.dpToPx(1));
        modeType2.setLineWidth(DisplayUtils.dpToPx(1));
        modeType3.setLineWidth(DisplayUtils.dpToPx(1));
        modeType4.setLineWidth(DisplayUtils.dpToPx(1));
        modeType5.setLineWidth(DisplayUtils.dpToPx(1));
        modeType6.setLineWidth(DisplayUtils.dpToPx(1));
        modeType7.setLineWidth(DisplayUtils.dpToPx(1));
        modeType8.setLineWidth(DisplayUtils.dpToPx(1));

        modeType1.setDashWidth(DisplayUtils.dpToPx(2));
        modeType2.setDashWidth(DisplayUtils.dpToPx(2));
        modeType3.setDashWidth(DisplayUtils.dpToPx(2));
        modeType4.setDashWidth(DisplayUtils.dpToPx(2));
        modeType5.setDashWidth(DisplayUtils.dpToPx(2));
        modeType6.setDashWidth(DisplayUtils.dpToPx(2));
        modeType7.setDashWidth(DisplayUtils.dpToPx(2));
        modeType8.setDashWidth(DisplayUtils.dpToPx(2));

        // Selection is applied before scrolling; a stored type outside 1 to 8 selects no tile and
        // scrolls nowhere.
        selectTouchMode(settings.getTouchType());
        focusTouchMode(settings.getTouchType());

        cbAllowTouchVertical.setChecked(settings.isAllowTouchVertical());
        cbAllowTouchVertical.setOnCheckChangeListener(settings::setAllowTouchVertical);

    }

    /**
     * Saves the type first, then redraws the selection; unlike onViewCreated it does not scroll,
     * since the tapped tile is already on screen.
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

    @OnClick(R.id.mode_type_6)
    public void changeTouchType6() {
        settings.setTouchType(6);
        selectTouchMode(6);
    }

    @OnClick(R.id.mode_type_7)
    public void changeTouchType7() {
        settings.setTouchType(7);
        selectTouchMode(7);
    }

    @OnClick(R.id.mode_type_8)
    public void changeTouchType8() {
        settings.setTouchType(8);
        selectTouchMode(8);
    }

    // Scrolls the selected mode view into sight
    private void focusTouchMode(int mode) {
        // The request always goes to the parent of modeType1, passing the chosen tile as both the
        // child and the focused view; only one condition can hold for a given mode.
        if (mode == 1) modeType1.getParent().requestChildFocus(modeType1, modeType1);
        if (mode == 2) modeType1.getParent().requestChildFocus(modeType2, modeType2);
        if (mode == 3) modeType1.getParent().requestChildFocus(modeType3, modeType3);
        if (mode == 4) modeType1.getParent().requestChildFocus(modeType4, modeType4);
        if (mode == 5) modeType1.getParent().requestChildFocus(modeType5, modeType5);
        if (mode == 6) modeType1.getParent().requestChildFocus(modeType6, modeType6);
        if (mode == 7) modeType1.getParent().requestChildFocus(modeType7, modeType7);
        if (mode == 8) modeType1.getParent().requestChildFocus(modeType8, modeType8);
    }

    /**
     * Every selected flag is set before any border is redrawn, because updateModeBorder reads
     * isSelected; for mode 3, tile 3 gets a 2.5 dp border and the other seven get 1 dp.
     */
    private void selectTouchMode(int mode) {
        modeType1.setSelected(mode == 1);
        modeType2.setSelected(mode == 2);
        modeType3.setSelected(mode == 3);
        modeType4.setSelected(mode == 4);
        modeType5.setSelected(mode == 5);
        modeType6.setSelected(mode == 6);
        modeType7.setSelected(mode == 7);
        modeType8.setSelected(mode == 8);
        updateModeBorder(modeType1);
        updateModeBorder(modeType2);
        updateModeBorder(modeType3);
        updateModeBorder(modeType4);
        updateModeBorder(modeType5);
        updateModeBorder(modeType6);
        updateModeBorder(modeType7);
        updateModeBorder(modeType8);
    }

    /**
     * A new GradientDrawable replaces the background on each call, with no fill set and a stroke
     * in the primary text color, 2.5 dp wide when the view is selected and 1 dp otherwise.
     */
    private void updateModeBorder(View view) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(DisplayUtils.dpToPx(view.isSelected() ? 2.5f : 1),
                ThemeUtils.getColor(R.attr.colorTextPrimary));
        view.setBackground(gradientDrawable);
    }

    /**
     * Echoes the position back to the list before saving it, so the list shows the same choice
     * that is stored.
     */
    private void onCacheSelected(int position) {
        llCache.setPosition(position);
        settings.setCachePosition(position);
    }

    public final void onRemindTimeChanged(String value) {
        // Empty input is ignored, so the stored reminder time keeps its previous value. A number
        // too long for a long is ignored the same way.
        if (!TextUtils.isEmpty(value)) {
            try {
                // Any text Long.parseLong accepts is stored, including a leading minus, so "-5"
                // becomes -5; text such as "1a" throws and is dropped. After a successful parse,
                // the same text is written back to the field.
                settings.setRemindReadingTime(Long.parseLong(value));
                edRemindReadingTime.setValue(value);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * Saves the flag, then shows the reverse option and its divider when true and hides both with
     * GONE when false, matching the setup in onViewCreated.
     */
    public final void onVolumeTurnChanged(boolean volumeTurn) {
        settings.setVolumeTurn(volumeTurn);
        cbVolumeTurnReverse.setVisibility(volumeTurn ? View.VISIBLE : View.GONE);
        dividerVolumeTurnReverse.setVisibility(volumeTurn ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        helper.clear();
    }

}
