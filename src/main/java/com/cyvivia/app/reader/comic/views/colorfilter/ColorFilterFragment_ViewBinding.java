/*
 * Connects each bound view field of ColorFilterFragment to its view in the inflated layout and
 * later clears them. ButterKnife.bind in onViewCreated reaches the constructor, which must run
 * before initViews or applyTheme touch any field; after unbind sets the fields back to null, those
 * methods would hit null references.
 */
package com.cyvivia.app.reader.comic.views.colorfilter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.slider.Slider;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

public class ColorFilterFragment_ViewBinding implements Unbinder {
    public ColorFilterFragment target;

    @UiThread
    public ColorFilterFragment_ViewBinding(ColorFilterFragment target, View source) {
        // Kept so that unbind knows which fragment to clear and can tell whether it has already
        // run.
        this.target = target;

        // Each lookup is required: ButterKnife's Utils throws when the id is absent from source,
        // and the AsType variants also check the view's class. A layout missing any of these views
        // therefore fails at bind time, not later in initViews, and the quoted field name appears
        // in that error.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.ivBrightnessMin = Utils.findRequiredViewAsType(source, R.id.iv_brightness_min, "field 'ivBrightnessMin'", ImageView.class);
        target.sliderBrightness = Utils.findRequiredViewAsType(source, R.id.slider_brightness, "field 'sliderBrightness'", Slider.class);
        target.ivBrightnessMax = Utils.findRequiredViewAsType(source, R.id.iv_brightness_max, "field 'ivBrightnessMax'", ImageView.class);
        target.chAutoBrightness = Utils.findRequiredViewAsType(source, R.id.ch_auto_brightness, "field 'chAutoBrightness'", SmoothCheckBox.class);
        target.tvAutoBrightness = Utils.findRequiredViewAsType(source, R.id.tv_auto_brightness, "field 'tvAutoBrightness'", FontTextView.class);
        target.tvUserFilter = Utils.findRequiredViewAsType(source, R.id.tv_user_filter, "field 'tvUserFilter'", FontTextView.class);
        target.sbFilter = Utils.findRequiredViewAsType(source, R.id.sb_filter, "field 'sbFilter'", RMSwitch.class);
        target.tvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tvRed'", FontTextView.class);
        target.sliderRed = Utils.findRequiredViewAsType(source, R.id.slider_red, "field 'sliderRed'", Slider.class);
        target.tvRedValue = Utils.findRequiredViewAsType(source, R.id.tv_red_value, "field 'tvRedValue'", FontTextView.class);
        target.tvGreen = Utils.findRequiredViewAsType(source, R.id.tv_green, "field 'tvGreen'", FontTextView.class);
        target.sliderGreen = Utils.findRequiredViewAsType(source, R.id.slider_green, "field 'sliderGreen'", Slider.class);
        target.tvGreenValue = Utils.findRequiredViewAsType(source, R.id.tv_green_value, "field 'tvGreenValue'", FontTextView.class);
        target.tvBlue = Utils.findRequiredViewAsType(source, R.id.tv_blue, "field 'tvBlue'", FontTextView.class);
        target.sliderBlue = Utils.findRequiredViewAsType(source, R.id.slider_blue, "field 'sliderBlue'", Slider.class);
        target.tvBlueValue = Utils.findRequiredViewAsType(source, R.id.tv_blue_value, "field 'tvBlueValue'", FontTextView.class);
        target.tvAlpha = Utils.findRequiredViewAsType(source, R.id.tv_alpha, "field 'tvAlpha'", FontTextView.class);
        target.sliderAlpha = Utils.findRequiredViewAsType(source, R.id.slider_alpha, "field 'sliderAlpha'", Slider.class);
        target.tvAlphaValue = Utils.findRequiredViewAsType(source, R.id.tv_alpha_value, "field 'tvAlphaValue'", FontTextView.class);
        target.tvColorFilterMode = Utils.findRequiredViewAsType(source, R.id.tv_color_filter_mode, "field 'tvColorFilterMode'", FontTextView.class);
        target.tvColorFilterModeValue = Utils.findRequiredViewAsType(source, R.id.tv_color_filter_mode_value, "field 'tvColorFilterModeValue'", FontTextView.class);
        target.ivColorFilterModeExpand = Utils.findRequiredViewAsType(source, R.id.iv_color_filter_mode_expand, "field 'ivColorFilterModeExpand'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
	
        // Copied to a local before the field is cleared, so the views can still be released below.
        ColorFilterFragment target = this.target;
		
        // Unbinding twice throws instead of passing quietly, because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
        this.target = null;

        // Each field set in the constructor is cleared here, so a new bound field must be added to
        // both lists.
        target.divider = null;
        target.ivBrightnessMin = null;
        target.sliderBrightness = null;
        target.ivBrightnessMax = null;
        target.chAutoBrightness = null;
        target.tvAutoBrightness = null;
        target.tvUserFilter = null;
        target.sbFilter = null;
        target.tvRed = null;
        target.sliderRed = null;
        target.tvRedValue = null;
        target.tvGreen = null;
        target.sliderGreen = null;
        target.tvGreenValue = null;
        target.tvBlue = null;
        target.sliderBlue = null;
        target.tvBlueValue = null;
        target.tvAlpha = null;
        target.sliderAlpha = null;
        target.tvAlphaValue = null;
        target.tvColorFilterMode = null;
        target.tvColorFilterModeValue = null;
        target.ivColorFilterModeExpand = null;
		
    }
}
