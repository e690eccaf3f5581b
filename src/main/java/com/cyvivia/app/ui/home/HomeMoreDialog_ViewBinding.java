/*
 * Looks up every view of a HomeMoreDialog inside the given source view, stores each in the
 * dialog's matching field, and wires five clickable views to dialog handlers through debouncing
 * click listeners. The constructor does all binding at once, and unbind undoes it: it clears the
 * dialog's fields and detaches those five listeners. Each lookup is a required one, so an id
 * missing from the source layout fails during construction rather than leaving a null field. The
 * unbind method can run only once per instance.
 */
package com.cyvivia.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.setting.CheckBoxLayout;
import com.cyvivia.app.widget.setting.ListLayout;

public class HomeMoreDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats a null value as a sign that bindings were already
   * cleared.
   */
  public HomeMoreDialog target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener; the dialog's own
   * field for it is nulled separately.
   */
  public View addFileView;

  public View browserView;

  public View columnAddView;

  public View columnLessenView;

  public View tagManagerView;

  @UiThread
  public HomeMoreDialog_ViewBinding(final HomeMoreDialog target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler, so a failed lookup reports
    // everything that depends on this id.
    view = Utils.findRequiredView(source, R.id.ll_add_file, "field 'llAddFile' and method 'onAddFile'");
    target.llAddFile = Utils.castView(view, R.id.ll_add_file, "field 'llAddFile'", LinearLayout.class);
    addFileView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap does not run
    // onAddFile twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddFile();
      }
    });
    // Views with no handler are only looked up and cast; no reference is kept in this class.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_browser, "field 'llBrowser' and method 'onOpenBrowser'");
    target.llBrowser = Utils.castView(view, R.id.ll_browser, "field 'llBrowser'", LinearLayout.class);
    browserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenBrowser();
      }
    });
    target.ivTrash = Utils.findRequiredViewAsType(source, R.id.iv_trash, "field 'ivTrash'", ImageView.class);
    target.tvTrash = Utils.findRequiredViewAsType(source, R.id.tv_trash, "field 'tvTrash'", TextView.class);
    // Each layout icon below is paired with a divider view, and every one is bound to its own
    // dialog field.
    target.ivGrid = Utils.findRequiredViewAsType(source, R.id.iv_grid, "field 'ivGrid'", ImageView.class);
    target.dividerGrid = Utils.findRequiredView(source, R.id.divider_grid, "field 'dividerGrid'");
    target.ivGrid1 = Utils.findRequiredViewAsType(source, R.id.iv_grid1, "field 'ivGrid1'", ImageView.class);
    target.dividerGrid1 = Utils.findRequiredView(source, R.id.divider_grid1, "field 'dividerGrid1'");
    target.ivGrid2 = Utils.findRequiredViewAsType(source, R.id.iv_grid2, "field 'ivGrid2'", ImageView.class);
    target.dividerGrid2 = Utils.findRequiredView(source, R.id.divider_grid2, "field 'dividerGrid2'");
    target.ivList = Utils.findRequiredViewAsType(source, R.id.iv_list, "field 'ivList'", ImageView.class);
    target.dividerList = Utils.findRequiredView(source, R.id.divider_list, "field 'dividerList'");
    // The minus button calls onMiColumn and the plus button below calls onAddColumn, with
    // tvColumnValue bound between them.
    view = Utils.findRequiredView(source, R.id.btn_column_lessen, "field 'btnColumnLessen' and method 'onMiColumn'");
    target.btnColumnLessen = Utils.castView(view, R.id.btn_column_lessen, "field 'btnColumnLessen'", ImageView.class);
    columnLessenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMiColumn();
      }
    });
    target.tvColumnValue = Utils.findRequiredViewAsType(source, R.id.tv_column_value, "field 'tvColumnValue'", TextView.class);
    target.llColumn = Utils.findRequiredViewAsType(source, R.id.ll_column, "field 'llColumn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_column_add, "field 'btnColumnAdd' and method 'onAddColumn'");
    target.btnColumnAdd = Utils.castView(view, R.id.btn_column_add, "field 'btnColumnAdd'", ImageView.class);
    columnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddColumn();
      }
    });
    // The sort list and the two check-box rows use the app's custom setting widgets, so the cast
    // checks for those types.
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", ListLayout.class);
    target.dividerHeader = Utils.findRequiredView(source, R.id.divider_header, "field 'dividerHeader'");
    target.cbHeader = Utils.findRequiredViewAsType(source, R.id.cb_header, "field 'cbHeader'", CheckBoxLayout.class);
    target.dividerLabel = Utils.findRequiredView(source, R.id.divider_label, "field 'dividerLabel'");
    target.cbLabel = Utils.findRequiredViewAsType(source, R.id.cb_label, "field 'cbLabel'", CheckBoxLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_tag_manager, "field 'llTagManager' and method 'onTagManager'");
    target.llTagManager = Utils.castView(view, R.id.ll_tag_manager, "field 'llTagManager'", LinearLayout.class);
    tagManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTagManager();
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because the first call sets target to null
   * before doing anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeMoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAddFile = null;
    target.ivSearch = null;
    target.tvSearch = null;
    target.llBrowser = null;
    target.ivTrash = null;
    target.tvTrash = null;
    target.ivGrid = null;
    target.dividerGrid = null;
    target.ivGrid1 = null;
    target.dividerGrid1 = null;
    target.ivGrid2 = null;
    target.dividerGrid2 = null;
    target.ivList = null;
    target.dividerList = null;
    target.btnColumnLessen = null;
    target.tvColumnValue = null;
    target.llColumn = null;
    target.btnColumnAdd = null;
    target.llSort = null;
    target.dividerHeader = null;
    target.cbHeader = null;
    target.dividerLabel = null;
    target.cbLabel = null;
    target.llTagManager = null;

    // Listeners are detached last, because each anonymous listener captures the dialog and would
    // keep it reachable through the view.
    addFileView.setOnClickListener(null);
    addFileView = null;
    browserView.setOnClickListener(null);
    browserView = null;
    columnLessenView.setOnClickListener(null);
    columnLessenView = null;
    columnAddView.setOnClickListener(null);
    columnAddView = null;
    tagManagerView.setOnClickListener(null);
    tagManagerView = null;
  }
}
