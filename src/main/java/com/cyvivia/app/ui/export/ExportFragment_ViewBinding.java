/*
 * Attaches an ExportFragment to its layout with ButterKnife. The constructor finds every required
 * view by id and casts it to the field's type. For the back, cover, introduction and export views
 * it also installs a click listener that calls the matching fragment method. unbind reverses both
 * steps: it nulls every view field on the fragment, removes the four listeners and forgets the
 * target, so a second call throws.
 */
package com.cyvivia.app.ui.export;

import android.view.View;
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
import com.cyvivia.app.widget.setting.ListLayout;

public final class ExportFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind. unbind uses it to tell whether the binding was
   * already released.
   */
  public ExportFragment target;

  /**
   * The four clickable views are held here, apart from the fragment's own fields. That lets unbind
   * still reach them after it has nulled those fields.
   */
  public View viewExport;

  public View viewCover;

  public View viewBack;

  public View viewIntroduce;

  @UiThread
  public ExportFragment_ViewBinding(final ExportFragment target, View source) {
    this.target = target;

    View view;
    // A view that carries both a field and a click handler is looked up once with findRequiredView
    // and then cast. The description names both uses, so a missing id reports which field and
    // method needed it.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onBack'");
    // castView throws if the found view is not an ImageView, so a change to the view type in the
    // layout fails here rather than at first use.
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewBack = view;
    // Each listener captures the final target, so the fragment stays reachable from the view until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onChangeCover'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    viewCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeCover();
      }
    });
    // Fields without a click handler are found and cast in a single findRequiredViewAsType call.
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", FontEditText.class);
    target.edAuthor = Utils.findRequiredViewAsType(source, R.id.ed_author, "field 'edAuthor'", FontEditText.class);
    view = Utils.findRequiredView(source, R.id.ll_introduce, "field 'llIntroduce' and method 'onEditIntroduce'");
    target.llIntroduce = Utils.castView(view, R.id.ll_introduce, "field 'llIntroduce'", LinearLayout.class);
    viewIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditIntroduce();
      }
    });
    target.tvChapSize = Utils.findRequiredViewAsType(source, R.id.tv_chap_size, "field 'tvChapSize'", FontTextView.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.llExportFormat = Utils.findRequiredViewAsType(source, R.id.ll_export_format, "field 'llExportFormat'", ListLayout.class);
    // Dividers are bound as plain View, so any view type is accepted for them.
    target.dividerExportFormat = Utils.findRequiredView(source, R.id.divider_export_format, "field 'dividerExportFormat'");
    target.cbExportType = Utils.findRequiredViewAsType(source, R.id.cb_export_type, "field 'cbExportType'", CheckBoxLayout.class);
    target.dividerExportType = Utils.findRequiredView(source, R.id.divider_export_type, "field 'dividerExportType'");
    target.cbShowChapName = Utils.findRequiredViewAsType(source, R.id.cb_show_chap_name, "field 'cbShowChapName'", CheckBoxLayout.class);
    target.dividerShowChapName = Utils.findRequiredView(source, R.id.divider_show_chap_name, "field 'dividerShowChapName'");
    target.cbShowTocPage = Utils.findRequiredViewAsType(source, R.id.cb_show_toc_page, "field 'cbShowTocPage'", CheckBoxLayout.class);
    target.dividerShowTocPage = Utils.findRequiredView(source, R.id.divider_show_toc_page, "field 'dividerShowTocPage'");
    target.cbExportTranslate = Utils.findRequiredViewAsType(source, R.id.cb_export_translate, "field 'cbExportTranslate'", CheckBoxLayout.class);
    target.dividerExportTranslate = Utils.findRequiredView(source, R.id.divider_export_translate, "field 'dividerExportTranslate'");
    view = Utils.findRequiredView(source, R.id.bt_export, "field 'btExport' and method 'onExport'");
    target.btExport = Utils.castView(view, R.id.bt_export, "field 'btExport'", FlatButton.class);
    viewExport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExport();
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressButton.class);
    target.cbShowIntroduction = Utils.findRequiredViewAsType(source, R.id.cb_show_introduction, "field 'cbShowIntroduction'", CheckBoxLayout.class);
    target.dividerShowIntroduction = Utils.findRequiredView(source, R.id.divider_show_introduction, "field 'dividerShowIntroduction'");
  }

  @Override
  public void unbind() {
    ExportFragment target = this.target;
    // Guards against a second unbind. target is cleared just below, so only the first call gets
    // past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the fragment holding no references into the released view tree.
    target.ivLeft = null;
    target.ivCover = null;
    target.edName = null;
    target.edAuthor = null;
    target.llIntroduce = null;
    target.tvChapSize = null;
    target.llList = null;
    target.llExportFormat = null;
    target.dividerExportFormat = null;
    target.cbExportType = null;
    target.dividerExportType = null;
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

    // Removing the listeners drops the links from these views back to the fragment that this
    // binding created.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCover.setOnClickListener(null);
    viewCover = null;
    viewIntroduce.setOnClickListener(null);
    viewIntroduce = null;
    viewExport.setOnClickListener(null);
    viewExport = null;
  }
}
