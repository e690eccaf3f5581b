/*
 * Runs the reader's settings panel: theme list, brightness slider with an auto-brightness
 * checkbox, text size and line height percentages, and six page-mode buttons. initViews binds the
 * views with ButterKnife and fills them from NovelConfig. onViewReady then registers the fragment
 * with readListener through notifyData, and onViewDestroyed removes it again. Clicks are only
 * forwarded to readListener, and the views are refreshed through the callback methods such as
 * setPageMode, onSelected and onTextSizeChanged. currentColor holds the last accent color, so
 * setPageMode can recolor the mode buttons after it changes their selected state.
 */
package com.cyvivia.app.reader.core.views.config;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.slider.Slider;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.SmoothCheckBox;

import java.util.Locale;

import unnamed.BaseReaderFragment;
import unnamed.ColorBlender;
import unnamed.ReaderColorUtils;
import unnamed.DisplayUtils;
import unnamed.IntCallback;
import unnamed.NovelConfig;
import unnamed.ReadTheme;
import unnamed.SettingsListener;
import unnamed.TextSizeListener;
import unnamed.ThemeAdapter;
import unnamed.ThemeAware;

public class ConfigFragment extends BaseReaderFragment implements ThemeAware, SettingsListener, IntCallback, TextSizeListener, SmoothCheckBox.OnCheckedChangeListener, Slider.OnChangeListener {
   @BindView(R.id.select_theme)
   public RecyclerView themeList;
   @BindView(R.id.slider_brightness)
   public Slider sliderBrightness;
   @BindView(R.id.ch_auto_brightness)
   public SmoothCheckBox cbAutoBrightness;
   @BindView(R.id.iv_brightness_min)
   public ImageView ivBrightnessMin;
   @BindView(R.id.iv_brightness_max)
   public ImageView ivBrightnessMax;
   @BindView(R.id.btn_edit)
   public ImageView btnEdit;
   @BindView(R.id.tv_text_size)
   public TextView tvTextSize;
   @BindView(R.id.tv_font)
   public TextView tvFont;
   @BindView(R.id.tv_auto_brightness)
   public TextView tvAutoBrightness;
   @BindView(R.id.tv_line_space)
   public TextView tvLineSpace;
   @BindView(R.id.tv_paragraph)
   public TextView tvParagraph;
   @BindView(R.id.btn_add_more)
   public FlatButton btnAddMore;
   @BindView(R.id.btn_add_font)
   public FlatButton btnAddFont;
   @BindView(R.id.btn_font_bigger)
   public ImageView btnFontBigger;
   @BindView(R.id.btn_font_smaller)
   public ImageView btnFontSmaller;
   @BindView(R.id.btn_linespace_add)
   public ImageView btnLinespaceAdd;
   @BindView(R.id.btn_linespace_lessen)
   public ImageView btnLinespaceLessen;
   @BindView(R.id.divider)
   public View divider;
   @BindView(R.id.btn_scroll_horizontal)
   public FlatButton btnScrollHorizontal;
   @BindView(R.id.btn_scroll_slide)
   public FlatButton btnScrollSlide;
   @BindView(R.id.btn_scroll_curl)
   public FlatButton btnScrollCurl;
   @BindView(R.id.btn_scroll_all)
   public FlatButton btnScrollAll;
   @BindView(R.id.btn_scroll_none)
   public FlatButton btnScrollNone;
   @BindView(R.id.btn_scroll_vertical)
   public FlatButton btnScrollVertical;
   /**
    * Last accent color passed to onSelected; it starts at 0 until onSelected is first called.
    */
   public int currentColor = 0x00;
   public ThemeAdapter themeAdapter;

   @Override
   public int getLayoutId() {
      return R.layout.layout_read_config;
   }

   /**
    * The view and position arguments are unused; the theme is highlighted by its id and then
    * handed to readListener to apply.
    */
   private void onThemeSelected(View view, ReadTheme themeInfo, int position) {
      themeAdapter.setSelected(themeInfo.getId());
      readListener.applyTheme(themeInfo);
   }

   @Override
   public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
      // While auto brightness is on, the slider is disabled so the manual value cannot be changed.
      sliderBrightness.setEnabled(!isChecked);
      readListener.setAutoBrightness(isChecked);
   }

   @Override
   public void applyBackgroundColor(int color) {
      rootView.setBackgroundColor(color);
      // The divider uses a shade of the background, with factor 0.1, so it stays visible against
      // it.
      divider.setBackgroundColor(ReaderColorUtils.shadeColor(color, 0.1));
      cbAutoBrightness.setUnCheckedColor(color);
   }

   @Override
   public void setPageMode(int mode) {
      // The button of the active mode is the one left unselected
      btnScrollVertical.setSelected(mode != 1);
      // Mode codes match the click handlers: 1 vertical, 2 all, 3 none, 4 horizontal, 5 slide, 6
      // curl; mode 4, for example, leaves only btnScrollHorizontal unselected.
      btnScrollHorizontal.setSelected(mode != 4);
      btnScrollAll.setSelected(mode != 2);
      btnScrollSlide.setSelected(mode != 5);
      btnScrollCurl.setSelected(mode != 6);
      btnScrollNone.setSelected(mode != 3);
      // A code outside 1 to 6 leaves every button selected and requests focus for none of them.
      switch (mode) {
         case 1:
            btnScrollVertical.getParent().requestChildFocus(btnScrollVertical, btnScrollVertical);
            break;
         case 3:
            btnScrollNone.getParent().requestChildFocus(btnScrollNone, btnScrollNone);
            break;
         case 4:
            btnScrollHorizontal.getParent().requestChildFocus(btnScrollHorizontal, btnScrollHorizontal);
            break;
         case 2:
            btnScrollAll.getParent().requestChildFocus(btnScrollAll, btnScrollAll);
            break;
         case 5:
            btnScrollSlide.getParent().requestChildFocus(btnScrollSlide, btnScrollSlide);
            break;
         case 6:
            btnScrollCurl.getParent().requestChildFocus(btnScrollCurl, btnScrollCurl);
            break;
      }
      // The mode-button colors depend on isSelected, so they must be recomputed after the
      // selection changes above.
      onSelected(currentColor);
   }

   @Override
   public void initViews(View view, @Nullable Bundle savedInstanceState) {
      // Must run first: every @BindView field is null until bind has been called.
      ButterKnife.bind(this, view);
      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
      themeList.setLayoutManager(layoutManager);
      themeAdapter = new ThemeAdapter();
      themeList.setAdapter(themeAdapter);
      themeAdapter.setItems(NovelConfig.getInstance().getThemes());
      // The stored theme value is used both as the adapter's selection key and, below, as a list
      // position.
      themeAdapter.setSelected(NovelConfig.getInstance().getTheme());
      {
         int position = NovelConfig.getInstance().getTheme();
         // Out-of-range values, for example -1 or a value equal to the item count, are skipped
         // instead of being scrolled to.
         if (position >= 0 && position < themeAdapter.getItemCount()) {
            themeList.scrollToPosition(position);
         }
      }
      themeAdapter.setOnItemClickListener(this::onThemeSelected);
      // The slider spans 0 to 255, the range of the stored brightness value.
      sliderBrightness.setValueFrom(0);
      sliderBrightness.setValueTo(255);
      // Called directly so the labels show the stored values before any change arrives.
      onIndentChanged(NovelConfig.getInstance().getIndent());
      onLineHeightChanged(NovelConfig.getInstance().getLineHeight());
      onTextSizeChanged(NovelConfig.getInstance().getTextSize());
   }

   @Override
   public void onViewReady(View root, Bundle savedInstanceState) {
      readListener.notifyData(this);
      // The stored value is applied before the listener is added, so this initial value is not
      // forwarded as a user change.
      sliderBrightness.setValue(NovelConfig.getInstance().getBrightness());
      sliderBrightness.addOnChangeListener(this);
      // The listener is attached before setChecked, so if setChecked notifies, the slider's
      // enabled state follows the stored setting.
      cbAutoBrightness.setOnCheckedChangeListener(this);
      cbAutoBrightness.setChecked(NovelConfig.getInstance().isAutoBrightness());
   }

   public void onBrightnessSliderChanged(@NonNull Slider slider, float value, boolean fromUser) {
      // The stored config flag decides this, not the checkbox; it forwards slider.getValue()
      // rather than the value argument.
      if (!NovelConfig.getInstance().isAutoBrightness()) {
         readListener.setScrollProgress(slider.getValue());
      }
   }

   @Override
   public void onViewDestroyed() {
      // Counterpart of notifyData in onViewReady.
      readListener.onDataRemoved(this);
   }

   @Override
   public void onIndentChanged(int size) {
   }

   @Override
   public void onParagraphSpaceChanged(int brightness) {

   }

   @Override
   public void onFontChanged(String fontName) {

   }

   @Override
   public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
      onBrightnessSliderChanged(slider, value, fromUser);
   }

   @Override
   public void onLineHeightChanged(int lineSpace) {
      // For example, 120 becomes "120%"; Locale.US keeps the digits ASCII whatever the device
      // locale.
      tvLineSpace.setText(String.format(Locale.US, "%d%%", lineSpace));
   }

   @Override
   public void onTextSizeChanged(int textSize) {
      tvTextSize.setText(String.format(Locale.US, "%d%%", textSize));
   }

   @Override
   public void onSelected(int color) {
      currentColor = color;
      // The resource named color_selected is the color applied to mode buttons that are not
      // selected.
      int unselected = getResources().getColor(R.color.color_selected);
      btnFontBigger.setColorFilter(color);
      btnFontSmaller.setColorFilter(color);
      btnLinespaceLessen.setColorFilter(color);
      btnLinespaceAdd.setColorFilter(color);
      btnAddFont.setTextColor(color);
      btnAddFont.setFlatColor(color);

      tvFont.setTextColor(color);

      ivBrightnessMin.setColorFilter(color);
      ivBrightnessMax.setColorFilter(color);
      btnEdit.setColorFilter(color);
      btnEdit.setBackground(ColorBlender.roundedBorder(0x00000000, color, DisplayUtils.dpToPx(1.5f), DisplayUtils.dpToPx(23f)));
      tvTextSize.setTextColor(color);
      tvLineSpace.setTextColor(color);
      tvParagraph.setTextColor(color);
      btnAddMore.setTextColor(color);
      btnAddMore.setFlatColor(color);
      tvAutoBrightness.setTextColor(color);

      cbAutoBrightness.setFloorColor(color);
      cbAutoBrightness.setCheckedColor(color);
      sliderBrightness.setTrackTintList(ColorStateList.valueOf(color));
      sliderBrightness.setThumbTintList(ColorStateList.valueOf(color));
      // The halo, the inactive ticks and the inactive track share the withAlpha(color, 61)
      // variant, while the active track and the thumb use the full color.
      sliderBrightness.setHaloTintList(ColorStateList.valueOf(ReaderColorUtils.withAlpha(color, 61)));
      sliderBrightness.setTickInactiveTintList(ColorStateList.valueOf(ReaderColorUtils.withAlpha(color, 61)));
      sliderBrightness.setTrackInactiveTintList(ColorStateList.valueOf(ReaderColorUtils.withAlpha(color, 61)));


      // Selected buttons, which are the inactive modes after setPageMode, take the accent color;
      // the active mode's button gets the color_selected resource.
      btnScrollVertical.setTextColor(btnScrollVertical.isSelected() ? color : unselected);
      btnScrollVertical.setFlatColor(btnScrollVertical.isSelected() ? color : unselected);

      btnScrollHorizontal.setTextColor(btnScrollHorizontal.isSelected() ? color : unselected);
      btnScrollHorizontal.setFlatColor(btnScrollHorizontal.isSelected() ? color : unselected);

      btnScrollAll.setTextColor(btnScrollAll.isSelected() ? color : unselected);
      btnScrollAll.setFlatColor(btnScrollAll.isSelected() ? color : unselected);

      btnScrollSlide.setTextColor(btnScrollSlide.isSelected() ? color : unselected);
      btnScrollSlide.setFlatColor(btnScrollSlide.isSelected() ? color : unselected);

      btnScrollCurl.setTextColor(btnScrollCurl.isSelected() ? color : unselected);
      btnScrollCurl.setFlatColor(btnScrollCurl.isSelected() ? color : unselected);

      btnScrollNone.setTextColor(btnScrollNone.isSelected() ? color : unselected);
      // Same result as the other buttons, with the condition written inverted.
      btnScrollNone.setFlatColor(!btnScrollNone.isSelected() ? unselected : color);
   }

   @Override
   public void onTextColorChanged(String fontName) {

   }

   @Override
   public void onLayoutChanged() {

   }

   @Override
   public void onCharacterSpaceChanged(int value) {

   }

   public void onSettingToggled(boolean toggled) {

   }

   @OnClick(R.id.btn_scroll_vertical)
   public void onChangeScrollVertical() {
      // Only the mode code is sent; the buttons change only once setPageMode is called with the
      // new mode.
      readListener.setTextStyle(1);
   }

   @OnClick(R.id.btn_scroll_none)
   public void onChangeScrollNone() {
      readListener.setTextStyle(3);
   }

   @OnClick(R.id.btn_scroll_horizontal)
   public void onChangeScrollHorizontal() {
      readListener.setTextStyle(4);
   }

   @OnClick(R.id.btn_scroll_all)
   public void onChangeScrollAll() {
      readListener.setTextStyle(2);
   }

   @OnClick(R.id.btn_scroll_slide)
   public void onChangeScrollSlide() {
      readListener.setTextStyle(5);
   }

   @OnClick(R.id.btn_scroll_curl)
   public void onChangeScrollCurl() {
      readListener.setTextStyle(6);
   }

   @OnClick(R.id.btn_add_font)
   public void onShowFontChooser() {
      readListener.showFontPanel();
   }

   @OnClick(R.id.btn_font_smaller)
   public void minusFont() {
      // Text size moves in steps of 5 with no bound checked here, unlike line height.
      readListener.setTextSize(-5);
   }

   @OnClick(R.id.btn_font_bigger)
   public void plusFont() {
      readListener.setTextSize(5);
   }

   @OnClick(R.id.btn_linespace_lessen)
   public void minusLineSpace() {
      int lineSpace = novelConfig.getLineHeight();
      // The floor is 50: 53 would drop to 48, so it stays 53, and the unchanged value is still
      // sent.
      if (lineSpace - 5 >= 50) lineSpace -= 5;
      readListener.setLineHeight(lineSpace);
   }

   @OnClick(R.id.btn_linespace_add)
   public void plusLineSpace() {
      int lineSpace = novelConfig.getLineHeight();
      // The upper bound is 300, so 298 stays 298. The value is still sent to the readListener.
      if (lineSpace + 5 <= 300) lineSpace += 5;
      readListener.setLineHeight(lineSpace);
   }

   @OnClick(R.id.btn_add_more)
   public void openMoreConfig() {
      readListener.showMoreConfig();
   }

   @OnClick(R.id.tv_auto_brightness)
   public void onChangeBrightnessAuto() {
      // Clicking the label toggles the checkbox, which in turn drives onCheckedChanged.
      cbAutoBrightness.setChecked(!cbAutoBrightness.isChecked(), true);
   }

   @OnClick(R.id.btn_edit)
   public void onOpenThemeConfig() {
      readListener.showThemePanel();
   }
}
