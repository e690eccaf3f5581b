/*
 * Connects TranslateFragment to its layout: the constructor looks up the input, the tab bar and
 * the two result text views by id, and it routes debounced clicks on the settings icon to
 * onOpenSetting. unbind nulls those fields and detaches the listener, and it throws if called
 * twice.
 */
package com.cyvivia.app.reader.chinese.translate.ui.translate;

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
  /**
   * This field is null after unbind, which is how a repeated unbind is detected.
   */
  public TranslateFragment target;

  /**
   * The icon view is retained only so unbind can clear its click listener.
   */
  public View ivRight1View;

  @UiThread
  public TranslateFragment_ViewBinding(final TranslateFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the expected class.
    target.edChinese = Utils.findRequiredViewAsType(source, R.id.ed_chinese, "field 'edChinese'", FontEditText.class);
    target.tabTranslate = Utils.findRequiredViewAsType(source, R.id.tab_translate, "field 'tabTranslate'", TabLayout.class);
    target.tvVietphrase = Utils.findRequiredViewAsType(source, R.id.tv_vietphrase, "field 'tvVietphrase'", FontTextView.class);
    target.tvHanviet = Utils.findRequiredViewAsType(source, R.id.tv_hanviet, "field 'tvHanviet'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right1, "method 'onOpenSetting'");
    ivRight1View = view;
    // Repeated quick taps are debounced, so a burst opens the settings screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenSetting();
      }
    });
  }

  @Override
  public void unbind() {
    TranslateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edChinese = null;
    target.tabTranslate = null;
    target.tvVietphrase = null;
    target.tvHanviet = null;

    // Clearing the listener stops the icon from holding a reference to the fragment.
    ivRight1View.setOnClickListener(null);
    ivRight1View = null;
  }
}
