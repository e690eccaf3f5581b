/*
 * Connects SettingFragment to its layout for ButterKnife. ButterKnife.bind(this, view) in the
 * fragment reaches this constructor, which looks up each id in the source view, casts it and
 * stores it in the fragment's matching field. The five touch mode views and the back button get
 * debounced click listeners that call the fragment's handlers. unbind undoes all of it once: it
 * nulls the fragment's fields, removes the listeners and marks the binding as cleared. A second
 * call to unbind throws.
 */
package com.cyvivia.app.reader.comic.views.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.TouchModeView;
import com.cyvivia.app.widget.setting.CheckBoxLayout;
import com.cyvivia.app.widget.setting.EditTextLayout;
import com.cyvivia.app.widget.setting.ListLayout;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null and treats that null as the sign that bindings
     * are already cleared.
     */
    public SettingFragment target;

    /**
     * Clickable views are kept here so unbind can still remove their listeners after the
     * fragment's fields are nulled.
     */
    public View viewModeType1;
    public View viewModeType2;
    public View viewModeType3;
    public View viewModeType4;
    public View viewModeType5;
    public View viewBack;

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field from its description string if the
        // layout lacks the id or the view has a different type, so a layout change cannot leave a
        // field silently null.
        target.edRemindReadingTime = Utils.findRequiredViewAsType(source, R.id.ed_remind_reading_time, "field 'edRemindReadingTime'", EditTextLayout.class);
        target.cbAlwaysScreenOn = Utils.findRequiredViewAsType(source, R.id.cb_always_screen_on, "field 'cbAlwaysScreenOn'", CheckBoxLayout.class);
        target.cbVolumeTurn = Utils.findRequiredViewAsType(source, R.id.cb_volume_turn, "field 'cbVolumeTurn'", CheckBoxLayout.class);
        target.cbVolumeTurnReverse = Utils.findRequiredViewAsType(source, R.id.cb_volume_turn_reverse, "field 'cbVolumeTurnReverse'", CheckBoxLayout.class);
        target.cbDoubleTap = Utils.findRequiredViewAsType(source, R.id.cb_double_tap, "field 'cbDoubleTap'", CheckBoxLayout.class);
        target.cbBackTwice = Utils.findRequiredViewAsType(source, R.id.cb_back_twice, "field 'cbBackTwice'", CheckBoxLayout.class);
        target.cbViewPagePosition = Utils.findRequiredViewAsType(source, R.id.cb_view_page_position, "field 'cbViewPagePosition'", CheckBoxLayout.class);
        target.llCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'llCache'", ListLayout.class);
        // Held as a plain View because the fragment only toggles its visibility.
        target.dividerVolumeTurnReverse = Utils.findRequiredView(source, R.id.divider_volume_turn_reverse, "field 'dividerVolumeTurnReverse'");
        // The mode view is looked up once as a View, cast for the field and also kept in
        // viewModeType1. The description names both the field and the click method, so an error
        // points at either use.
        view = Utils.findRequiredView(source, R.id.mode_type_1, "field 'modeType1' and method 'changeTouchType1'");
        target.modeType1 = Utils.castView(view, R.id.mode_type_1, "field 'modeType1'", TouchModeView.class);
        viewModeType1 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap runs changeTouchType1 once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTouchType1();
            }
        });
        view = Utils.findRequiredView(source, R.id.mode_type_2, "field 'modeType2' and method 'changeTouchType2'");
        target.modeType2 = Utils.castView(view, R.id.mode_type_2, "field 'modeType2'", TouchModeView.class);
        viewModeType2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTouchType2();
            }
        });
        view = Utils.findRequiredView(source, R.id.mode_type_3, "field 'modeType3' and method 'changeTouchType3'");
        target.modeType3 = Utils.castView(view, R.id.mode_type_3, "field 'modeType3'", TouchModeView.class);
        viewModeType3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTouchType3();
            }
        });
        view = Utils.findRequiredView(source, R.id.mode_type_4, "field 'modeType4' and method 'changeTouchType4'");
        target.modeType4 = Utils.castView(view, R.id.mode_type_4, "field 'modeType4'", TouchModeView.class);
        viewModeType4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTouchType4();
            }
        });
        view = Utils.findRequiredView(source, R.id.mode_type_5, "field 'modeType5' and method 'changeTouchType5'");
        target.modeType5 = Utils.castView(view, R.id.mode_type_5, "field 'modeType5'", TouchModeView.class);
        viewModeType5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTouchType5();
            }
        });
        target.cbAllowTouchVertical = Utils.findRequiredViewAsType(source, R.id.cb_allow_touch_vertical, "field 'cbAllowTouchVertical'", CheckBoxLayout.class);
        // The back button is not stored on the fragment, since only its listener is needed; the
        // view is kept here just so unbind can clear it.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        // Guards against a second unbind. target is read into a local before the field is nulled,
        // so the rest of the method can still clear the fragment's fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edRemindReadingTime = null;
        target.cbAlwaysScreenOn = null;
        target.cbVolumeTurn = null;
        target.cbVolumeTurnReverse = null;
        target.cbDoubleTap = null;
        target.cbBackTwice = null;
        target.cbViewPagePosition = null;
        target.llCache = null;
        target.dividerVolumeTurnReverse = null;
        target.modeType1 = null;
        target.modeType2 = null;
        target.modeType3 = null;
        target.modeType4 = null;
        target.modeType5 = null;
        target.cbAllowTouchVertical = null;
        // Listeners are removed before the view references are dropped, so the views no longer
        // hold the anonymous listeners that refer back to the fragment.
        viewModeType1.setOnClickListener(null);
        viewModeType1 = null;
        viewModeType2.setOnClickListener(null);
        viewModeType2 = null;
        viewModeType3.setOnClickListener(null);
        viewModeType3 = null;
        viewModeType4.setOnClickListener(null);
        viewModeType4 = null;
        viewModeType5.setOnClickListener(null);
        viewModeType5 = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
