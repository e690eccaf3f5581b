/*
 * Butter Knife binding for TranslateSettingFragment. The constructor looks up each annotated view
 * in the source view and assigns it to the matching fragment field. It also attaches debounced
 * click listeners that call onClearDic, onDownloadDic and onBack. It keeps the clickable views so
 * that unbind can null the fields and detach those listeners, and unbind may run only once per
 * binding.
 */
package com.cyvivia.app.reader.text.chinese.translate.ui.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.setting.CheckBoxLayout;
import com.cyvivia.app.widget.setting.EditTextLayout;
import com.cyvivia.app.widget.setting.ListLayout;
import com.cyvivia.app.widget.setting.NormalLayout;

public final class TranslateSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null target marks the binding as already
   * cleared.
   */
  public TranslateSettingFragment target;

  /**
   * These views hold click listeners and are kept so that unbind can remove the listeners after
   * the fragment fields are nulled.
   */
  public View clearDicView;

  public View downloadDicView;

  public View backView;

  /**
   * Every lookup is required. A missing id, or a view of the wrong class, makes the Utils call
   * throw with a message naming the field or method, so the layout must contain all these ids.
   */
  @UiThread
  public TranslateSettingFragment_ViewBinding(final TranslateSettingFragment target,
      View source) {
    this.target = target;

    View view;
    target.nlName = Utils.findRequiredViewAsType(source, R.id.nl_name, "field 'nlName'",
        NormalLayout.class);
    target.nlVietphrase = Utils.findRequiredViewAsType(source, R.id.nl_vietphrase, "field 'nlVietphrase'",
        NormalLayout.class);
    target.nlPhienAmChinese = Utils.findRequiredViewAsType(source, R.id.nl_phien_am_chinese, "field 'nlPhienAmChinese'",
        NormalLayout.class);
    target.nlPronouns = Utils.findRequiredViewAsType(source, R.id.nl_pronouns, "field 'nlPronouns'",
        NormalLayout.class);
    target.llNameVietpharsePriority = Utils.findRequiredViewAsType(source, R.id.ll_name_vietpharse_priority, "field 'llNameVietpharsePriority'",
        ListLayout.class);
    target.llPersonalGeneralPriority = Utils.findRequiredViewAsType(source, R.id.ll_personal_general_priority, "field 'llPersonalGeneralPriority'",
        ListLayout.class);
    target.llMaxVietphraseSize = Utils.findRequiredViewAsType(source, R.id.ll_max_vietphrase_size, "field 'llMaxVietphraseSize'",
        EditTextLayout.class);
    target.nlLuatNhan = Utils.findRequiredViewAsType(source, R.id.nl_luatnhan, "field 'nlLuatNhan'",
        NormalLayout.class);
    target.llLuatNhanMode = Utils.findRequiredViewAsType(source, R.id.ll_luatnhan_mode, "field 'llLuatNhanMode'",
        ListLayout.class);
    target.llSplitMode = Utils.findRequiredViewAsType(source, R.id.ll_split_mode, "field 'llSplitMode'",
        ListLayout.class);
    target.cbItalicizeDialogue = Utils.findRequiredViewAsType(source, R.id.cb_italicize_dialogue, "field 'cbItalicizeDialogue'",
        CheckBoxLayout.class);
    target.llVietpharseLong = Utils.findRequiredViewAsType(source, R.id.ll_vietpharse_long, "field 'llVietpharseLong'",
        ListLayout.class);
    target.loadView = Utils.findRequiredView(source, R.id.load_view, "field 'loadView'");
    view = Utils.findRequiredView(source, R.id.btn_clear_dic, "field 'btnRemoveAllDic' and method 'onClearDic'");
    target.btnRemoveAllDic = view;
    clearDicView = view;
    // DebouncingOnClickListener drops a click that arrives right after another debounced click, so
    // a quick double tap calls onClearDic only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearDic();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download_dic, "field 'btnDownloadDic' and method 'onDownloadDic'");
    target.btnDownloadDic = view;
    downloadDicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadDic();
      }
    });
    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressIndicator'",
        CircularProgressIndicator.class);
    target.cbConvertSimplified = Utils.findRequiredViewAsType(source, R.id.cb_convert_simplified, "field 'cbConvertSimplified'",
        CheckBoxLayout.class);
    // The back icon has no field, so only its listener is bound, and backView keeps the view for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    TranslateSettingFragment target = this.target;
    // A second call throws IllegalStateException, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nlName = null;
    target.nlVietphrase = null;
    target.nlPhienAmChinese = null;
    target.nlPronouns = null;
    target.llNameVietpharsePriority = null;
    target.llPersonalGeneralPriority = null;
    target.llMaxVietphraseSize = null;
    target.nlLuatNhan = null;
    target.llLuatNhanMode = null;
    target.llSplitMode = null;
    target.cbItalicizeDialogue = null;
    target.llVietpharseLong = null;
    target.loadView = null;
    target.btnRemoveAllDic = null;
    target.btnDownloadDic = null;
    target.progressIndicator = null;
    target.cbConvertSimplified = null;

    // Removing the listeners means the views no longer hold the click handlers, which capture the
    // fragment.
    clearDicView.setOnClickListener(null);
    clearDicView = null;
    downloadDicView.setOnClickListener(null);
    downloadDicView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
