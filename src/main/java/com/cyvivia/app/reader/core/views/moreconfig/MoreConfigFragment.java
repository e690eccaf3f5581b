/*
 * Builds the reader's spacing panel: line, paragraph and character spacing in percent, four page
 * margins, and switches for indent and justify, all found by id in bindViews. onViewReady fills
 * each control from the inherited novelConfig and sets steps and ranges. Only then does it attach
 * listeners that forward every change to the inherited readListener, one call per control. The
 * fragment registers with readListener.notifyData(this) at the end of onViewReady and unregisters
 * in onViewDestroyed. Of the config-change callbacks it overrides, only onIndentChanged does
 * anything.
 */
package com.cyvivia.app.reader.core.views.moreconfig;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.ConfigValueLayout;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

import unnamed.BaseReaderFragment;
import unnamed.ReaderColorUtils;
import unnamed.IntCallback;
import unnamed.SettingsListener;
import unnamed.ThemeAware;

public class MoreConfigFragment extends BaseReaderFragment implements ThemeAware, SettingsListener,
        IntCallback {

  public ConfigValueLayout bottomMarginConfig;
  public ConfigValueLayout topMarginConfig;
  public ConfigValueLayout rightMarginConfig;
  public ConfigValueLayout leftMarginConfig;
  public ConfigValueLayout charSpaceConfig;
  public ConfigValueLayout lineSpaceConfig;
  public ConfigValueLayout paragraphSpaceConfig;

  public View divider;
  public View divider1;
  public View divider2;
  public RMSwitch justifySwitch;
  public FontTextView justifyLabel;
  public RMSwitch indentSwitch;
  public FontTextView indentLabel;
  /**
   * Tapping the label flips the switch instead of calling readListener, so the change reaches the
   * reader only through the switch observer.
   */
  private void onIndentLabelClick(View view) {
    indentSwitch.toggle();
  }
  /**
   * isChecked is ignored and the reader is asked to flip indent. The switch and the stored indent
   * therefore have to start in step, which onViewReady sets up from getIndent() > 0.
   */
  private void onIndentSwitchChanged(RMSwitch rmSwitch, boolean isChecked) {
    readListener.toggleIndent();
  }
  private void onBottomMarginChanged(int val) {
    readListener.setBottomMargin(val);
  }
  private void onJustifyLabelClick(View view) {
    justifySwitch.toggle();
  }
  /**
   * Like indent, this toggles the reader's justify flag instead of setting it, relying on the
   * switch starting from novelConfig.isJustify().
   */
  private void onJustifySwitchChanged(RMSwitch rmSwitch, boolean isChecked) {
    readListener.toggleJustify();
  }
  private void onParagraphSpaceSet(int val) {
    readListener.setParagraphSpacing(val);
  }
  private void onLineSpaceChanged(int val) {
    readListener.setLineHeight(val);
  }
  private void onCharSpaceChanged(int val) {
    readListener.setLetterSpacing(val);
  }
  private void onLeftMarginChanged(int val) {
    readListener.setLeftMargin(val);
  }
  private void onRightMarginChanged(int val) {
    readListener.setRightMargin(val);
  }
  private void onTopMarginChanged(int val) {
    readListener.setTopMargin(val);
  }

  /**
   * Binds the fields only. bindViews must have run before onViewReady, which dereferences every
   * one of them.
   */
  @Override
  public void initViews(View view, @Nullable Bundle savedInstanceState) {
    bindViews(view);
  }

  @Override
  public void onViewReady(View view, Bundle savedInstanceState) {

    lineSpaceConfig.setTitle(getString(R.string.line_space));
    paragraphSpaceConfig.setTitle(getString(R.string.paragraph_space));
    charSpaceConfig.setTitle(getString(R.string.char_space));
    leftMarginConfig.setTitle(getString(R.string.left_margin));
    rightMarginConfig.setTitle(getString(R.string.right_margin));
    topMarginConfig.setTitle(getString(R.string.top_margin));
    bottomMarginConfig.setTitle(getString(R.string.bottom_margin));

    // Only the three spacing controls show a percent suffix; margins are plain values.
    lineSpaceConfig.setSuffix("%");
    paragraphSpaceConfig.setSuffix("%");
    charSpaceConfig.setSuffix("%");

    // Values are set before any change listener is attached, so these initial calls never write
    // back to the readListener.
    lineSpaceConfig.setValue(novelConfig.getLineHeight());
    paragraphSpaceConfig.setValue(novelConfig.getParagraphSpace());
    charSpaceConfig.setValue(novelConfig.getCharacterSpace());
    leftMarginConfig.setValue(novelConfig.getMarginLeft());
    rightMarginConfig.setValue(novelConfig.getMarginRight());
    topMarginConfig.setValue(novelConfig.getMarginTop());
    bottomMarginConfig.setValue(novelConfig.getMarginBottom());

    // With step 5, line spacing over 50..300 offers 51 positions ((300 - 50) / 5 + 1), and
    // paragraph and character spacing over 0..200 offer 41 each. Margins keep the control's
    // default step.
    lineSpaceConfig.setStep(5);
    paragraphSpaceConfig.setStep(5);
    charSpaceConfig.setStep(5);

    lineSpaceConfig.setRange(50, 300);
    paragraphSpaceConfig.setRange(0, 200);
    charSpaceConfig.setRange(0, 200);

    // Left and right margins cannot go below 5, while top and bottom may reach 0.
    leftMarginConfig.setRange(5, 300);
    rightMarginConfig.setRange(5, 300);
    topMarginConfig.setRange(0, 300);
    bottomMarginConfig.setRange(0, 300);

    // Any positive indent counts as on; the amount itself is not shown in this panel.
    indentSwitch.setChecked(novelConfig.getIndent() > 0);

    indentLabel.setOnClickListener(this::onIndentLabelClick);
    indentSwitch.addSwitchObserver(this::onIndentSwitchChanged);

    justifySwitch.setChecked(novelConfig.isJustify());

    justifyLabel.setOnClickListener(this::onJustifyLabelClick);
    justifySwitch.addSwitchObserver(this::onJustifySwitchChanged);

    paragraphSpaceConfig.setOnValueChangeListener(this::onParagraphSpaceSet);
    lineSpaceConfig.setOnValueChangeListener(this::onLineSpaceChanged);
    charSpaceConfig.setOnValueChangeListener(this::onCharSpaceChanged);
    leftMarginConfig.setOnValueChangeListener(this::onLeftMarginChanged);
    rightMarginConfig.setOnValueChangeListener(this::onRightMarginChanged);
    topMarginConfig.setOnValueChangeListener(this::onTopMarginChanged);
    bottomMarginConfig.setOnValueChangeListener(this::onBottomMarginChanged);
    // Registered last, after the listeners are attached. readListener then holds this fragment
    // until onViewDestroyed removes it.
    readListener.notifyData(this);
  }

  @Override
  public void onViewDestroyed() {
    readListener.onDataRemoved(this);
  }

  @Override
  public int getLayoutId() {
    // The layout must contain every id used in bindViews. findViewById returns null for a missing
    // one, and onViewReady then fails with a NullPointerException.
    return R.layout.layout_read_more_config;
  }

  public final void bindViews(View view) {
    divider = view.findViewById(R.id.divider);
    indentLabel = view.findViewById(R.id.tv_indent);
    indentSwitch = view.findViewById(R.id.sb_indent);
    justifyLabel = view.findViewById(R.id.tv_justify);
    justifySwitch = view.findViewById(R.id.sb_justify);
    paragraphSpaceConfig = view.findViewById(R.id.cf_paragraph_space);
    lineSpaceConfig = view.findViewById(R.id.cf_line_space);
    charSpaceConfig = view.findViewById(R.id.cf_char_space);
    divider1 = view.findViewById(R.id.divider1);
    divider2 = view.findViewById(R.id.divider2);
    leftMarginConfig = view.findViewById(R.id.cf_left_margin);
    rightMarginConfig = view.findViewById(R.id.cf_right_margin);
    topMarginConfig = view.findViewById(R.id.cf_top_margin);
    bottomMarginConfig = view.findViewById(R.id.cf_bottom_margin);
  }

  /**
   * The given color fills the inherited rootView, and all three dividers use it adjusted by 0.1,
   * the same factor the popup menu uses for its divider.
   */
  @Override
  public void applyBackgroundColor(@ColorInt int textColor) {
    rootView.setBackgroundColor(textColor);
    divider.setBackgroundColor(ReaderColorUtils.adjustColor(textColor, 0.1));
    divider1.setBackgroundColor(ReaderColorUtils.adjustColor(textColor, 0.1));
    divider2.setBackgroundColor(ReaderColorUtils.adjustColor(textColor, 0.1));
  }

  /**
   * Each switch gets the same accent for its checked and unchecked colors, so color alone does not
   * show whether it is on.
   */
  @Override
  public void onSelected(int accentColor) {
    indentSwitch.setSwitchBkgCheckedColor(accentColor);
    indentSwitch.setSwitchToggleCheckedColor(accentColor);
    indentSwitch.setSwitchBkgNotCheckedColor(accentColor);
    indentSwitch.setSwitchToggleNotCheckedColor(accentColor);

    justifySwitch.setSwitchBkgCheckedColor(accentColor);
    justifySwitch.setSwitchToggleCheckedColor(accentColor);
    justifySwitch.setSwitchBkgNotCheckedColor(accentColor);
    justifySwitch.setSwitchToggleNotCheckedColor(accentColor);

    indentLabel.setTextColor(accentColor);
    justifyLabel.setTextColor(accentColor);

    lineSpaceConfig.setColor(accentColor);
    paragraphSpaceConfig.setColor(accentColor);
    charSpaceConfig.setColor(accentColor);
    leftMarginConfig.setColor(accentColor);
    rightMarginConfig.setColor(accentColor);
    topMarginConfig.setColor(accentColor);
    bottomMarginConfig.setColor(accentColor);
  }

  @Override
  public void onFontChanged(String s) {}

  /**
   * The only change mirrored into the UI: a positive indent checks the switch, and zero or
   * negative unchecks it.
   */
  @Override
  public void onIndentChanged(int d) {
    indentSwitch.setChecked(d > 0);
  }

  public void onModeChanged(boolean b) {}

  /**
   * Spacing changes made elsewhere are not reflected in these controls, which keep the values read
   * in onViewReady.
   */
  @Override
  public void onLineHeightChanged(int i) {}

  @Override
  public void onCharacterSpaceChanged(int i) {}

  @Override
  public void onLayoutChanged() {}

  @Override
  public void onTextColorChanged(String s) {}

  @Override
  public void onTextSizeChanged(int i) {}

  @Override
  public void onParagraphSpaceChanged(int i) {}
}
