/*
 * Wires SettingFragment's views for ButterKnife. The constructor looks up each id in the given
 * root view and stores the cast view in the matching fragment field. For clickable rows and the
 * back button, it also installs a DebouncingOnClickListener that calls the fragment's handler.
 * Views that get a listener are kept in this binder's own fields so unbind can detach them. unbind
 * clears the fragment fields and listeners and can succeed only once per binding.
 */
package com.cyvivia.app.reader.core.views.setting;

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
import com.cyvivia.app.widget.setting.NormalLayout;

/**
 * One instance serves one bound view tree. target is its only link to the fragment, and it becomes
 * null after unbind.
 */
public class SettingFragment_ViewBinding implements Unbinder {
    public SettingFragment target;

    /**
     * Kept only so unbind can remove their click listeners. Views that are plain fields are not
     * tracked here.
     */
    public View skipWordView;
    public View backgroundMusicView;
    public View trashView;
    public View nameView;
    public View removeCacheView;
    public View modeType1View;
    public View modeType2View;
    public View modeType3View;
    public View modeType4View;
    public View modeType5View;

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field in its message, when the id is absent or
        // the view is not of the given class. The layout must therefore match each field's
        // declared type.
        target.edRemindReadingTime = Utils.findRequiredViewAsType(source, R.id.ed_remind_reading_time, "field 'edRemindReadingTime'", EditTextLayout.class);
        target.llScreenOrientation = Utils.findRequiredViewAsType(source, R.id.ll_screen_orientation, "field 'llScreenOrientation'", ListLayout.class);
        target.cbTwoColumn = Utils.findRequiredViewAsType(source, R.id.cb_two_column, "field 'cbTwoColumn'", CheckBoxLayout.class);
        target.dividerTwoColumn = Utils.findRequiredView(source, R.id.divider_two_column, "field 'dividerTwoColumn'");
        target.cbAlwaysScreenOn = Utils.findRequiredViewAsType(source, R.id.cb_always_screen_on, "field 'cbAlwaysScreenOn'", CheckBoxLayout.class);
        target.cbVolumeTurn = Utils.findRequiredViewAsType(source, R.id.cb_volume_turn, "field 'cbVolumeTurn'", CheckBoxLayout.class);
        target.dividerVolumeTurn = Utils.findRequiredView(source, R.id.divider_volume_turn, "field 'dividerVolumeTurn'");
        target.cbDoubleTap = Utils.findRequiredViewAsType(source, R.id.cb_double_tap, "field 'cbDoubleTap'", CheckBoxLayout.class);
        target.cbAllowNetworkTts = Utils.findRequiredViewAsType(source, R.id.cb_allow_network_tts, "field 'cbAllowNetworkTts'", CheckBoxLayout.class);
        // For a view that is both a field and a click target, it is found once and then cast. The
        // description names both the field and the method, so a failed lookup reports both.
        view = Utils.findRequiredView(source, R.id.ll_skip_word, "field 'llSkipWord' and method 'onSkipWord'");
        target.llSkipWord = Utils.castView(view, R.id.ll_skip_word, "field 'llSkipWord'", NormalLayout.class);
        skipWordView = view;
        // DebouncingOnClickListener ignores repeated taps that arrive in quick succession, so a
        // double tap opens the skip-word screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSkipWord();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_background_music, "field 'llBackgroundMusic' and method 'onChooseBgMusic'");
        target.llBackgroundMusic = Utils.castView(view, R.id.ll_background_music, "field 'llBackgroundMusic'", NormalLayout.class);
        backgroundMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChooseBgMusic();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_trash, "field 'llTrash' and method 'onViewTrash'");
        target.llTrash = Utils.castView(view, R.id.ll_trash, "field 'llTrash'", NormalLayout.class);
        trashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewTrash();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onViewName'");
        target.llName = Utils.castView(view, R.id.ll_name, "field 'llName'", NormalLayout.class);
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewName();
            }
        });
        target.cbVolumeTurnReverse = Utils.findRequiredViewAsType(source, R.id.cb_volume_turn_reverse, "field 'cbVolumeTurnReverse'", CheckBoxLayout.class);
        target.dividerVolumeTurnReverse = Utils.findRequiredView(source, R.id.divider_volume_turn_reverse, "field 'dividerVolumeTurnReverse'");
        // Tapping this row calls onRemoveCache, which starts the delete and shows a toast when it
        // succeeds.
        view = Utils.findRequiredView(source, R.id.ll_remove_cache, "field 'llRemoveCache' and method 'onRemoveCache'");
        target.llRemoveCache = Utils.castView(view, R.id.ll_remove_cache, "field 'llRemoveCache'", NormalLayout.class);
        removeCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRemoveCache();
            }
        });
        target.cbContinueTtsWhenExit = Utils.findRequiredViewAsType(source, R.id.cb_continue_exit_tts, "field 'cbContinueTtsWhenExit'", CheckBoxLayout.class);
        target.cbAllowPaidTts = Utils.findRequiredViewAsType(source, R.id.cb_allow_paid_tts, "field 'cbAllowPaidTts'", CheckBoxLayout.class);
        target.dividerAllowPaidTts = Utils.findRequiredView(source, R.id.divider_allow_paid_tts, "field 'dividerAllowPaidTts'");

        // Each tile's click calls the handler with the matching number, which stores the touch
        // type and then redraws all five borders.
        view = Utils.findRequiredView(source, R.id.mode_type_1, "field 'modeType1' and method 'changeTouchType1'");
        target.modeType1 = Utils.castView(view, R.id.mode_type_1, "field 'modeType1'", TouchModeView.class);
        modeType1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.changeTouchType1();
            }
        });
        view = Utils.findRequiredView(source, R.id.mode_type_2, "field 'modeType2' and method 'changeTouchType2'");
        target.modeType2 = Utils.castView(view, R.id.mode_type_2, "field 'modeType2'", TouchModeView.class);
        modeType2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.changeTouchType2();
            }
        });
        view = Utils.findRequiredView(source, R.id.mode_type_3, "field 'modeType3' and method 'changeTouchType3'");
        target.modeType3 = Utils.castView(view, R.id.mode_type_3, "field 'modeType3'", TouchModeView.class);
        modeType3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.changeTouchType3();
            }
        });
        view = Utils.findRequiredView(source, R.id.mode_type_4, "field 'modeType4' and method 'changeTouchType4'");
        target.modeType4 = Utils.castView(view, R.id.mode_type_4, "field 'modeType4'", TouchModeView.class);
        modeType4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.changeTouchType4();
            }
        });
        view = Utils.findRequiredView(source, R.id.mode_type_5, "field 'modeType5' and method 'changeTouchType5'");
        target.modeType5 = Utils.castView(view, R.id.mode_type_5, "field 'modeType5'", TouchModeView.class);
        modeType5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.changeTouchType5();
            }
        });

        // These two checkboxes are plain fields without click bindings. Their changes are handled
        // by the listeners set in onViewCreated.
        target.cbAllowTouchVertical = Utils.findRequiredViewAsType(source, R.id.cb_allow_touch_vertical, "field 'cbAllowTouchVertical'", CheckBoxLayout.class);
        target.cbTouchAnimation = Utils.findRequiredViewAsType(source, R.id.cb_touch_animation, "field 'cbTouchAnimation'", CheckBoxLayout.class);

        // The back button has no fragment field. It is looked up only to attach onBack, so the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBack();
            }
        });
    }

    /**
     * Declared after the constructor but filled in there, like the other listener views.
     */
    public View backView;

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        // A second unbind fails here with IllegalStateException instead of reaching fields that
        // are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes the check above trip on any later call.
        this.target = null;

        // Nulls every field that was bound, so the fragment keeps no references to the released
        // view tree.
        target.edRemindReadingTime = null;
        target.llScreenOrientation = null;
        target.cbTwoColumn = null;
        target.dividerTwoColumn = null;
        target.cbAlwaysScreenOn = null;
        target.cbVolumeTurn = null;
        target.dividerVolumeTurn = null;
        target.cbDoubleTap = null;
        target.cbAllowNetworkTts = null;
        target.llSkipWord = null;
        target.llBackgroundMusic = null;
        target.llTrash = null;
        target.llName = null;
        target.cbVolumeTurnReverse = null;
        target.dividerVolumeTurnReverse = null;
        target.llRemoveCache = null;
        target.cbContinueTtsWhenExit = null;
        target.cbAllowPaidTts = null;
        target.dividerAllowPaidTts = null;
        target.modeType1 = null;
        target.modeType2 = null;
        target.modeType3 = null;
        target.modeType4 = null;
        target.modeType5 = null;
        target.cbAllowTouchVertical = null;
        target.cbTouchAnimation = null;

        // Each listener is removed before its reference is dropped. Otherwise the view would still
        // hold a callback that calls into the fragment.
        skipWordView.setOnClickListener(null);
        skipWordView = null;
        backgroundMusicView.setOnClickListener(null);
        backgroundMusicView = null;
        trashView.setOnClickListener(null);
        trashView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        removeCacheView.setOnClickListener(null);
        removeCacheView = null;
        modeType1View.setOnClickListener(null);
        modeType1View = null;
        modeType2View.setOnClickListener(null);
        modeType2View = null;
        modeType3View.setOnClickListener(null);
        modeType3View = null;
        modeType4View.setOnClickListener(null);
        modeType4View = null;
        modeType5View.setOnClickListener(null);
        modeType5View = null;

        // The back view is detached last, in the same way as the other listener views.
        backView.setOnClickListener(null);
        backView = null;
    }
}
