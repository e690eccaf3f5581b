/*
 * Connects SendToKindleFragment to its layout: the constructor finds each required view in source
 * by id, casts it to the field's type and stores it on the fragment, and wires the cover,
 * introduction and export views to onChangeCover, onEditIntroduce and onExport. Those three views
 * are also kept in fields so unbind can detach their listeners. unbind may run once per binding;
 * it clears the fragment's view fields and the listeners so the fragment stops holding the old
 * view tree.
 */
package com.cyvivia.app.ui.export.sendtokindle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.ProgressButton;
import com.cyvivia.app.widget.setting.CheckBoxLayout;

public final class SendToKindleFragment_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and cleared first in unbind, which uses null here to detect a repeated
   * unbind.
   */
  public SendToKindleFragment target;

  /**
   * Kept only so unbind can remove the click listener from these three views.
   */
  public View coverView;
  public View introduceView;
  public View exportView;

  @UiThread
  public SendToKindleFragment_ViewBinding(
      final SendToKindleFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, putting the description text in
    // its message; castView does the same when the view has another type.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onChangeCover'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    coverView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap on the cover or
    // export view triggers the handler once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onChangeCover();
          }
        });
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", FontEditText.class);
    target.edAuthor = Utils.findRequiredViewAsType(source, R.id.ed_author, "field 'edAuthor'", FontEditText.class);
    view = Utils.findRequiredView(source, R.id.ll_introduce, "field 'llIntroduce' and method 'onEditIntroduce'");
    target.llIntroduce = Utils.castView(view, R.id.ll_introduce, "field 'llIntroduce'", LinearLayout.class);
    introduceView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onEditIntroduce();
          }
        });
    target.tvChapSize = Utils.findRequiredViewAsType(source, R.id.tv_chap_size, "field 'tvChapSize'", FontTextView.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.cbShowChapName = Utils.findRequiredViewAsType(source, R.id.cb_show_chap_name, "field 'cbShowChapName'", CheckBoxLayout.class);
    // Divider fields are plain View, so no cast is needed.
    target.dividerShowChapName = Utils.findRequiredView(source, R.id.divider_show_chap_name, "field 'dividerShowChapName'");
    target.cbShowTocPage = Utils.findRequiredViewAsType(source, R.id.cb_show_toc_page, "field 'cbShowTocPage'", CheckBoxLayout.class);
    target.dividerShowTocPage = Utils.findRequiredView(source, R.id.divider_show_toc_page, "field 'dividerShowTocPage'");
    target.cbExportTranslate = Utils.findRequiredViewAsType(source, R.id.cb_export_translate, "field 'cbExportTranslate'", CheckBoxLayout.class);
    target.dividerExportTranslate = Utils.findRequiredView(source, R.id.divider_export_translate, "field 'dividerExportTranslate'");
    view = Utils.findRequiredView(source, R.id.bt_export, "field 'btExport' and method 'onExport'");
    target.btExport = Utils.castView(view, R.id.bt_export, "field 'btExport'", FlatButton.class);
    exportView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onExport();
          }
        });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressButton.class);
    target.cbShowIntroduction = Utils.findRequiredViewAsType(source, R.id.cb_show_introduction, "field 'cbShowIntroduction'", CheckBoxLayout.class);
    target.dividerShowIntroduction = Utils.findRequiredView(source, R.id.divider_show_introduction, "field 'dividerShowIntroduction'");
    target.edKindleEmail = Utils.findRequiredViewAsType(source, R.id.ed_kindle_email, "field 'edKindleEmail'", EditText.class);
  }

  @Override
  public void unbind() {
    SendToKindleFragment target = this.target;
    // A second unbind on the same binding fails here instead of touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call even if a step below
    // throws.
    this.target = null;

    // Nulling the view fields lets the fragment outlive its view without keeping it reachable;
    // fragment code that reads these fields after unbind gets null.
    target.ivCover = null;
    target.edName = null;
    target.edAuthor = null;
    target.llIntroduce = null;
    target.tvChapSize = null;
    target.llList = null;
    target.cbShowChapName = null;
    target.dividerShowChapName = null;
    target.cbShowTocPage = null;
    target.dividerShowTocPage = null;
    target.cbExportTranslate = null;
    target.dividerExportTranslate = null;
    target.btExport = null;
    target.progress = null;
    target.cbShowIntroduction = null;
    target.dividerShowIntroduction = null;
    target.edKindleEmail = null;

    // Each listener captured the fragment, so it is removed to stop the detached views from
    // calling back into it.
    coverView.setOnClickListener(null);
    coverView = null;
    introduceView.setOnClickListener(null);
    introduceView = null;
    exportView.setOnClickListener(null);
    exportView = null;
  }
}
