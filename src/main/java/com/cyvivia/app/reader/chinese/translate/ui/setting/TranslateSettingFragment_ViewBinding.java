/*
 * Connects TranslateSettingFragment to its inflated layout: the constructor finds each required
 * view by id and stores it in the fragment's public fields, and it wires the back arrow to onBack.
 * unbind reverses that work and may run only once.
 */
package com.cyvivia.app.reader.chinese.translate.ui.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.setting.EditTextLayout;
import com.cyvivia.app.widget.setting.ListLayout;
import com.cyvivia.app.widget.setting.NormalLayout;

public final class TranslateSettingFragment_ViewBinding implements Unbinder {
  /**
   * This field stays non-null until unbind, and unbind uses null here to detect a second call.
   */
  public TranslateSettingFragment target;

  /**
   * The back arrow view is kept so unbind can remove its listener.
   */
  public View ivLeftView;

  @UiThread
  public TranslateSettingFragment_ViewBinding(final TranslateSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong class; the
    // quoted text names the field in that error.
    target.nlName = Utils.findRequiredViewAsType(source, R.id.nl_name, "field 'nlName'", NormalLayout.class);
    target.nlVietphrase = Utils.findRequiredViewAsType(source, R.id.nl_vietphrase, "field 'nlVietphrase'", NormalLayout.class);
    target.nlPhienAmChinese = Utils.findRequiredViewAsType(source, R.id.nl_phien_am_chinese, "field 'nlPhienAmChinese'", NormalLayout.class);
    target.llNameVietpharsePriority = Utils.findRequiredViewAsType(source, R.id.ll_name_vietpharse_priority, "field 'llNameVietpharsePriority'", ListLayout.class);
    target.llPersonalGeneralPriority = Utils.findRequiredViewAsType(source, R.id.ll_personal_general_priority, "field 'llPersonalGeneralPriority'", ListLayout.class);
    target.llMaxVietphraseSize = Utils.findRequiredViewAsType(source, R.id.ll_max_vietphrase_size, "field 'llMaxVietphraseSize'", EditTextLayout.class);
    target.nlLuatNhan = Utils.findRequiredViewAsType(source, R.id.nl_luatnhan, "field 'nlLuatNhan'", NormalLayout.class);
    target.llLuatNhanMode = Utils.findRequiredViewAsType(source, R.id.ll_luatnhan_mode, "field 'llLuatNhanMode'", ListLayout.class);
    target.llSplitMode = Utils.findRequiredViewAsType(source, R.id.ll_split_mode, "field 'llSplitMode'", ListLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    ivLeftView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    TranslateSettingFragment target = this.target;
    // A second unbind fails fast instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nlName = null;
    target.nlVietphrase = null;
    target.nlPhienAmChinese = null;
    target.llNameVietpharsePriority = null;
    target.llPersonalGeneralPriority = null;
    target.llMaxVietphraseSize = null;
    target.nlLuatNhan = null;
    target.llLuatNhanMode = null;
    target.llSplitMode = null;

    // Removing the listener drops the arrow's reference to the anonymous listener, which holds the
    // fragment.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
