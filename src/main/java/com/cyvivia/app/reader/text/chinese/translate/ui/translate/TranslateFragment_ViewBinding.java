/*
 * Connects a TranslateFragment to its inflated view. The constructor looks up each required view
 * in source, writes it into the fragment's fields and routes clicks on the settings icon to
 * onOpenSetting. unbind later clears those fields and the listener. The fragment's views are
 * usable only after the constructor has run, and unbind may run only once.
 */
package com.cyvivia.app.reader.text.chinese.translate.ui.translate;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.FontTextView;

public final class TranslateFragment_ViewBinding implements Unbinder {
  public TranslateFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was attached to.
   */
  public View viewIvRight1;

  @UiThread
  public TranslateFragment_ViewBinding(final TranslateFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view has another type, so a layout mismatch
    // fails at bind time rather than on first use.
    target.edChinese = Utils.findRequiredViewAsType(source, R.id.ed_chinese, "field 'edChinese'", FontEditText.class);
    target.tabTranslate = Utils.findRequiredViewAsType(source, R.id.tab_translate, "field 'tabTranslate'", TabLayout.class);
    target.tvVietphrase = Utils.findRequiredViewAsType(source, R.id.tv_vietphrase, "field 'tvVietphrase'", FontTextView.class);
    target.tvHanviet = Utils.findRequiredViewAsType(source, R.id.tv_hanviet, "field 'tvHanviet'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right1, "method 'onOpenSetting'");
    viewIvRight1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSetting();
      }
    });
  }

  @Override
  public void unbind() {
    TranslateFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edChinese = null;
    target.tabTranslate = null;
    target.tvVietphrase = null;
    target.tvHanviet = null;

    viewIvRight1.setOnClickListener(null);
    viewIvRight1 = null;
  }
}
