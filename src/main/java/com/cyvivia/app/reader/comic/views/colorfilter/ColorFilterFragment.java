/*
 * Runs the comic reader's color filter and brightness panel: four sliders build one ARGB filter
 * color, a switch turns the filter on or off, a popup list picks the filter mode, and a checkbox
 * with a slider controls brightness. Views are bound in onViewCreated, filled from ReaderSettings
 * in initViews, and recoloured by applyTheme. Each user change to the filter is written into the
 * shared settings object and then passed to the presenter, which keeps the two in step.
 * ColorModeAdapter and ListItemViewHolder back the mode popup, and its selection comes back
 * through applyColorMode.
 */
package com.cyvivia.app.reader.comic.views.colorfilter;

import unnamed.ThemeAware;
import com.cyvivia.app.reader.comic.views.ComicFragment;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.slider.Slider;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

import java.util.Arrays;
import java.util.List;

import unnamed.ReaderSettings;
import unnamed.BaseFragment;
import unnamed.ColorBlender;
import unnamed.ReaderColorUtils;
import unnamed.DisplayUtils;
import unnamed.SliderChangeListener;

public class ColorFilterFragment extends ComicFragment implements ThemeAware, SliderChangeListener {
    /**
     * The fragment reads its starting state from this shared settings object and writes every
     * filter color, mode and switch change back into it.
     */
    public final ReaderSettings settings = ReaderSettings.getInstance();

	
    /**
     * These fields are filled by ButterKnife.bind in onViewCreated and are null before that and
     * after unbinding, so methods that touch them must run only in between.
     */
    @BindView(R.id.iv_brightness_min)
    public ImageView ivBrightnessMin;
    @BindView(R.id.ch_auto_brightness)
    public SmoothCheckBox chAutoBrightness;
    @BindView(R.id.tv_auto_brightness)
    public FontTextView tvAutoBrightness;
    @BindView(R.id.slider_brightness)
    public Slider sliderBrightness;
    @BindView(R.id.iv_brightness_max)
    public ImageView ivBrightnessMax;
    @BindView(R.id.tv_user_filter)
    public FontTextView tvUserFilter;
    @BindView(R.id.sb_filter)
    public RMSwitch sbFilter;
    @BindView(R.id.tv_red)
    public FontTextView tvRed;
    @BindView(R.id.slider_red)
    public Slider sliderRed;
    @BindView(R.id.tv_red_value)
    public FontTextView tvRedValue;
    @BindView(R.id.tv_green)
    public FontTextView tvGreen;
    @BindView(R.id.slider_green)
    public Slider sliderGreen;
    @BindView(R.id.tv_green_value)
    public FontTextView tvGreenValue;
    @BindView(R.id.tv_blue)
    public FontTextView tvBlue;
    @BindView(R.id.slider_blue)
    public Slider sliderBlue;
    @BindView(R.id.tv_blue_value)
    public FontTextView tvBlueValue;
    @BindView(R.id.tv_alpha)
    public FontTextView tvAlpha;
    @BindView(R.id.slider_alpha)
    public Slider sliderAlpha;
    @BindView(R.id.tv_alpha_value)
    public FontTextView tvAlphaValue;
    @BindView(R.id.tv_color_filter_mode)
    public FontTextView tvColorFilterMode;
    @BindView(R.id.tv_color_filter_mode_value)
    public FontTextView tvColorFilterModeValue;
    @BindView(R.id.iv_color_filter_mode_expand)
    public ImageView ivColorFilterModeExpand;
    @BindView(R.id.divider)
    public View divider;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_read_comic_color_filter;
    }

    @Override
    public void applyTheme(int backgroundColor, int textColor) {
	
        // One text color goes to every label, icon and control, while the divider gets the
        // adjustColor variant of the background; the switch takes the same color for its checked
        // and unchecked states.
        rootView.setBackgroundColor(backgroundColor);
        divider.setBackgroundColor(ReaderColorUtils.adjustColor(backgroundColor, 0.1));
        ivBrightnessMin.setColorFilter(textColor);
        ivBrightnessMax.setColorFilter(textColor);
        tvAutoBrightness.setTextColor(textColor);
        tvUserFilter.setTextColor(textColor);
        tvRed.setTextColor(textColor);
        tvRedValue.setTextColor(textColor);
        tvBlue.setTextColor(textColor);
        tvBlueValue.setTextColor(textColor);
        tvGreen.setTextColor(textColor);
        tvGreenValue.setTextColor(textColor);
        tvAlpha.setTextColor(textColor);
        tvAlphaValue.setTextColor(textColor);
        tvColorFilterMode.setTextColor(textColor);
        tvColorFilterModeValue.setTextColor(textColor);
        ivColorFilterModeExpand.setColorFilter(textColor);
        tintSlider(sliderRed, textColor);
        tintSlider(sliderGreen, textColor);
        tintSlider(sliderBlue,textColor);
        tintSlider(sliderAlpha, textColor);
        tintSlider(sliderBrightness, textColor);
        sbFilter.setSwitchBkgCheckedColor(textColor);
        sbFilter.setSwitchToggleCheckedColor(textColor);
        sbFilter.setSwitchBkgNotCheckedColor(textColor);
        sbFilter.setSwitchToggleNotCheckedColor(textColor);
		
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
	
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
		
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
	
        // Registered here and removed in releaseViews, so these two calls must stay paired.
        presenter.presenter.addListener(this);
        // The four color sliders share onValueChanged, and they are attached before the stored
        // values are set below, so those setValue calls may already pass through it.
        sliderRed.addOnChangeListener(this);
        sliderGreen.addOnChangeListener(this);
        sliderBlue.addOnChangeListener(this);
        sliderAlpha.addOnChangeListener(this);

        // The stored color is split into channels of 0 to 255; for example, 0x80FF0000 gives alpha
        // 128, red 255, green 0 and blue 0.
        int filterColor = settings.getColorFilterValue();
        // Update values
        sliderRed.setValue(Color.red(filterColor));
        sliderGreen.setValue(Color.green(filterColor));
        sliderBlue.setValue(Color.blue(filterColor));
        sliderAlpha.setValue(Color.alpha(filterColor));

        tvRedValue.setText(String.valueOf(Color.red(filterColor)));
        tvGreenValue.setText(String.valueOf(Color.green(filterColor)));
        tvBlueValue.setText(String.valueOf(Color.blue(filterColor)));
        tvAlphaValue.setText(String.valueOf(Color.alpha(filterColor)));

        // A toggle goes through setFilterEnabled, which updates the sliders, the settings and the
        // presenter together.
        sbFilter.addSwitchObserver(this::setFilterEnabled);
        // The sliders are enabled from the stored flag directly, so their state is right whether
        // or not setChecked notifies the observer.
        setSlidersEnabled(settings.isColorFilter());
        sbFilter.setChecked(settings.isColorFilter());

        tvColorFilterModeValue.setOnClickListener(this::onModeValueClick);
        ivColorFilterModeExpand.setOnClickListener(this::onModeExpandClick);

        String[] colorFilterMode = getResources().getStringArray(R.array.color_filter_mode);
        // The stored mode is used as an array index, so it must lie within color_filter_mode or
        // this line throws.
        tvColorFilterModeValue.setText(colorFilterMode[settings.getColorFilterMode()]);

        chAutoBrightness.setOnCheckedChangeListener(this::onAutoBrightnessChanged);
        // The range is set before the value, so the stored brightness must fall within 0 to 255
        // when it is applied.
        sliderBrightness.setValueTo(255);
        sliderBrightness.setValueFrom(0);
        sliderBrightness.setValue(settings.getBrightness());
        sliderBrightness.addOnChangeListener(this::onBrightnessSliderChanged);
        // The stored state is applied after the listener is attached; onAutoBrightnessChanged
        // leaves the slider enabled only while auto brightness is off.
        chAutoBrightness.setChecked(settings.isAutoBrightness());
		
    }

    @Override
    public void releaseViews() {
	
        presenter.presenter.removeListener(this);
		
    }

    private void setFilterEnabled(RMSwitch rmSwitch, boolean isChecked) {
	
        // The slider state, the stored flag and the presenter all take the same isChecked, so they
        // cannot drift apart after a toggle.
        setSlidersEnabled(isChecked);
        settings.setColorFilter(isChecked);
        presenter.setColorFilterEnabled(isChecked);
		
    }

    private void onModeValueClick(View view) {
	
        showModePopup();
		
    }

    private void onModeExpandClick(View view) {
	
        showModePopup();
		
    }

    private void onAutoBrightnessChanged(SmoothCheckBox view, boolean isChecked) {
	
        sliderBrightness.setEnabled(!isChecked);
        presenter.onAutoBrightnessChanged(isChecked);
		
    }

    private void onBrightnessSliderChanged(Slider slider, float value, boolean fromUser) {
	
        // This checks the stored setting, not the checkbox, so slider moves are dropped while
        // settings report auto brightness.
        if (!settings.isAutoBrightness()) {
            presenter.presenter.setBrightness(value);
        }
		
    }

    public final void applyColorMode(int position) {
	
        // The mode is stored, its name at that index is shown, and then it is sent with the color
        // now on the sliders; position must index into color_filter_mode.
        settings.setColorFilterMode(position);
		
        String[] colorFilterMode = getResources().getStringArray(R.array.color_filter_mode);
        tvColorFilterModeValue.setText(colorFilterMode[position]);
		
        presenter.onColorFilterChanged(buildFilterColor(), position);
		
    }

    public final int buildFilterColor() {
	
        // Slider floats are truncated to ints and packed in alpha, red, green, blue order; for
        // example, red 200.7, green 30, blue 40 and alpha 128 give 0x80C81E28.
        int red = (int) sliderRed.getValue();
        int blue = (int) sliderBlue.getValue();
        int green = (int) sliderGreen.getValue();
        return Color.argb((int) sliderAlpha.getValue(), red, green, blue);
		
    }

    @Override
    public void onValueChanged(@NonNull Object slider, float value, boolean fromUser) {
	
        // The cast requires every object that reaches this listener to be a Slider; any other type
        // throws ClassCastException.
        onSliderValueChanged((Slider) slider, value, fromUser);
		
    }
	
	public void onSliderValueChanged(@NonNull Slider object, float value, boolean fromUser) {
	
		// Only the label of the moved slider changes; an id not listed here skips the label but
		// still rebuilds and stores the color below.
		switch (object.getId()) {
			case R.id.slider_red:
				tvRedValue.setText(String.valueOf((int) value));
				break;
			case R.id.slider_green:
				tvGreenValue.setText(String.valueOf((int) value));
				break;
			case R.id.slider_blue:
				tvBlueValue.setText(String.valueOf((int) value));
				break;
			case R.id.slider_alpha:
				tvAlphaValue.setText(String.valueOf((int) value));
				break;
			
		}
		
        // The color is rebuilt from all four sliders, not just the moved one, then saved and sent
        // with the stored mode, so each change is kept at once.
        int filterColor = buildFilterColor();
		
        settings.setColorFilterValue(filterColor);
		
        presenter.onColorFilterChanged(filterColor, settings.getColorFilterMode());
		
    }

    public final void tintSlider(Slider slider, int color) {
	
        // Track and thumb take the full color, while halo and inactive track both take the
        // withAlpha variant with 61.
        slider.setTrackTintList(ColorStateList.valueOf(color));
        slider.setThumbTintList(ColorStateList.valueOf(color));
        slider.setHaloTintList(ColorStateList.valueOf(ReaderColorUtils.withAlpha(color, 61)));
        slider.setTrackInactiveTintList(ColorStateList.valueOf(ReaderColorUtils.withAlpha(color, 61)));
		
    }
	
	public final void showModePopup() {
	
        // No popup opens while the filter is off, so the mode can be changed only with the filter
        // on.
        if (!settings.isColorFilter()) return;
		
        // A new popup and adapter are built on each call, so the highlighted entry matches the
        // mode stored when the popup opens.
        PopupWindow popupWindow = new PopupWindow(getContext());
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_list, null);
        RecyclerView listView = contentView.findViewById(R.id.list_item);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Text and background are opposites: black on white in the light theme, white on black in
        // the dark one.
        int textColor = !settings.isDarkTheme() ? Color.BLACK : Color.WHITE;
        int bgColor = settings.isDarkTheme() ? Color.BLACK : Color.WHITE;

        ViewCompat.setBackground(
                contentView,
                ColorBlender.createBackground(
                        ReaderColorUtils.adjustColor(bgColor, 0.1),
                        ReaderColorUtils.withAlpha(textColor, 50),
                        DisplayUtils.dpToPx(1.0F),
                        DisplayUtils.dpToPx(5.0F)
                )
        );
        String[] colorFilterMode = getResources().getStringArray(R.array.color_filter_mode);

        ColorModeAdapter adapter = new ColorModeAdapter(
                Arrays.asList(colorFilterMode),
                settings.getColorFilterMode(),
                textColor
        );
        listView.setAdapter(adapter);

        // The popup is dismissed first, then applyColorMode stores and applies the chosen
        // position.
        adapter.setOnModeSelectedListener(position -> {
            popupWindow.dismiss();
            applyColorMode(position);
			
        });
		
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(DisplayUtils.dpToPx(100.0F));
        popupWindow.setHeight(DisplayUtils.dpToPx(200.0F));
        // The popup has a fixed size of 100 by 200 dp and sits below the mode label;
        // setOutsideTouchable lets a touch outside it close it.
        popupWindow.showAsDropDown(tvColorFilterModeValue);
    }

    // Enable/Disable slider

    public final void setSlidersEnabled(boolean isEnabled) {
	
        // Only the four color sliders change here; the brightness slider follows the auto
        // brightness checkbox instead.
        sliderRed.setEnabled(isEnabled);
        sliderGreen.setEnabled(isEnabled);
        sliderBlue.setEnabled(isEnabled);
        sliderAlpha.setEnabled(isEnabled);
		
    }
	
	/**
	 * Custom Adapter
	 */

    public static class ColorModeAdapter extends RecyclerView.Adapter<ListItemViewHolder> {
	
        public final List<String> items;
		
        /**
         * Fixed at construction, which works because a choice closes the popup and the next
         * opening builds a new adapter.
         */
        public final int selectedIndex;
		
        public final int textColor;
		
        public OnModeSelectedListener listener;

        public ColorModeAdapter(List<String> items, int selectedIndex, int textColor) {
            this.items = items;
            this.selectedIndex = selectedIndex;
            this.textColor = textColor;
			
        }

        public void setOnModeSelectedListener(OnModeSelectedListener listener) {
            this.listener = listener;
			
        }

        @Override
        public int getItemCount() {
            return items.size();
			
        }

        @Override
        public void onBindViewHolder(@NonNull ListItemViewHolder holder, int position) {
            holder.tvValue.setTextColor(textColor);
            holder.tvValue.setText(items.get(position));
            // Bold is set on the selected row and cleared on every other row, since recycled
            // holders may still carry bold from an earlier row.
            holder.tvValue.getPaint().setFakeBoldText(selectedIndex == position);
            // The click handler captures the position at bind time and hands it to onItemClicked.
            holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
			
        }
		
        @NonNull
        @Override
        public ListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ListItemViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_list_popup_child, parent, false)
            );
			
        }

        private void onItemClicked(int position, View v) {
            OnModeSelectedListener listener = this.listener;
            // With no listener set, a click does nothing.
            if (listener != null) {
                listener.onModeSelected(position);
            }
			
        }

        public interface OnModeSelectedListener {
            void onModeSelected(int position);
			
        }
    }

    public static class ListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_value)
        public FontTextView tvValue;

        public ListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
			
        }
    }
}
