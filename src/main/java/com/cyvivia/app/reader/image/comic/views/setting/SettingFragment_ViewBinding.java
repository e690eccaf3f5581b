/*
 * Connects SettingFragment's layout to its fields and click handlers. ButterKnife.bind in the
 * fragment creates this object, and its constructor looks up each view by id and assigns it
 * straight into the fragment's package-private fields. The eight touch-mode tiles and the left
 * icon also get click listeners that call the matching fragment method. unbind undoes this by
 * nulling the fragment's fields, removing the listeners and dropping its own references; it may
 * run only once, since it clears target and a second call finds it null and throws.
 */
package com.cyvivia.app.reader.image.comic.views.setting;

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
     * Held so that unbind can reach the fragment; it is null after unbind, which marks the binding
     * as cleared.
     */
    public SettingFragment target;
    /**
     * Clickable views are kept here as well as in the fragment, because unbind nulls the
     * fragment's fields before it detaches the listeners and needs its own reference for that.
     */
    public View viewModeType1;
    public View viewModeType2;
    public View viewModeType3;
    public View viewModeType4;
    public View viewModeType5;
    public View viewModeType6;
    public View viewModeType7;
    public View viewModeType8;
    /**
     * Only the binding keeps the left icon; the fragment has no field for it, only its onBack
     * handler.
     */
    public View viewIvLeft;

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        target.edRemindReadingTime = Utils.findRequiredViewAsType(source, R.id.ed_remind_reading_time, "field 'edRemindReadingTime'", EditTextLayout.class);
        target.cbAlwaysScreenOn = Utils.findRequiredViewAsType(source, R.id.cb_always_screen_on, "field 'cbAlwaysScreenOn'", CheckBoxLayout.class);
        target.cbVolumeTurn = Utils.findRequiredViewAsType(source, R.id.cb_volume_turn, "field 'cbVolumeTurn'", CheckBoxLayout.class);
        target.cbVolumeTurnReverse = Utils.findRequiredViewAsType(source, R.id.cb_volume_turn_reverse, "field 'cbVolumeTurnReverse'", CheckBoxLayout.class);
        target.cbDoubleTap = Utils.findRequiredViewAsType(source, R.id.cb_double_tap, "field 'cbDoubleTap'", CheckBoxLayout.class);
        target.cbBackTwice = Utils.findRequiredViewAsType(source, R.id.cb_back_twice, "field 'cbBackTwice'", CheckBoxLayout.class);
        target.cbViewPagePosition = Utils.findRequiredViewAsType(source, R.id.cb_view_page_position, "field 'cbViewPagePosition'", CheckBoxLayout.class);
        target.llCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'llCache'", ListLayout.class);
        target.dividerVolumeTurnReverse = Utils.findRequiredView(source, R.id.divider_volume_turn_reverse, "field 'dividerVolumeTurnReverse'");

        // One lookup serves both the field and the click method. castView gives the typed field
        // while the plain View is kept for the listener, and the description string names both for
        // the error message.
        View view = Utils.findRequiredView(source, R.id.mode_type_1, "field 'modeType1' and method 'changeTouchType1'");
        target.modeType1 = Utils.castView(view, R.id.mode_type_1, "field 'modeType1'", TouchModeView.class);
        viewModeType1 = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable step it posts to the
        // main thread has run, so a fast double tap reaches changeTouchType1 only once.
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

        view = Utils.findRequiredView(source, R.id.mode_type_6, "field 'modeType6' and method 'changeTouchType6'");
        target.modeType6 = Utils.castView(view, R.id.mode_type_6, "field 'modeType6'", TouchModeView.class);
        viewModeType6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTouchType6();
            }
        });

        view = Utils.findRequiredView(source, R.id.mode_type_7, "field 'modeType7' and method 'changeTouchType7'");
        target.modeType7 = Utils.castView(view, R.id.mode_type_7, "field 'modeType7'", TouchModeView.class);
        viewModeType7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTouchType7();
            }
        });

        view = Utils.findRequiredView(source, R.id.mode_type_8, "field 'modeType8' and method 'changeTouchType8'");
        target.modeType8 = Utils.castView(view, R.id.mode_type_8, "field 'modeType8'", TouchModeView.class);
        viewModeType8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTouchType8();
            }
        });

        // Bound as a field only; its changes reach settings through the check-change listener set
        // in onViewCreated, not through a click binding.
        target.cbAllowTouchVertical = Utils.findRequiredViewAsType(source, R.id.cb_allow_touch_vertical, "field 'cbAllowTouchVertical'", CheckBoxLayout.class);

        // The description names only the method, since this view is never stored in the fragment.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
        viewIvLeft = view;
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
        // target is read into a local first, so the fragment's fields can still be nulled through
        // f after target is cleared.
        SettingFragment f = target;
        if (f == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else means the binding counts as cleared even if a later
        // step does not complete.
        target = null;

        f.edRemindReadingTime = null;
        f.cbAlwaysScreenOn = null;
        f.cbVolumeTurn = null;
        f.cbVolumeTurnReverse = null;
        f.cbDoubleTap = null;
        f.cbBackTwice = null;
        f.cbViewPagePosition = null;
        f.llCache = null;
        f.dividerVolumeTurnReverse = null;
        f.modeType1 = null;
        f.modeType2 = null;
        f.modeType3 = null;
        f.modeType4 = null;
        f.modeType5 = null;
        f.modeType6 = null;
        f.modeType7 = null;
        f.modeType8 = null;
        f.cbAllowTouchVertical = null;

        // Listeners are removed through the kept views because the fragment fields were nulled
        // above; this also drops the anonymous listeners, which each hold the fragment.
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

        viewModeType6.setOnClickListener(null);
        viewModeType6 = null;

        viewModeType7.setOnClickListener(null);
        viewModeType7 = null;

        viewModeType8.setOnClickListener(null);
        viewModeType8 = null;

        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;

    }
}
