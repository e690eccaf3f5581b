/*
 * Wires the report detail screen's views. It stores five views into the fragment's fields and
 * attaches click listeners that forward to onAction, onAddComment, onMore and onBack. The four
 * clickable views are also kept here so unbind can detach their listeners. unbind nulls the
 * fragment's fields and throws when called a second time.
 */
package com.cyvivia.app.ui.community.report.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public class ReportDetailFragment_ViewBinding implements Unbinder {
  public ReportDetailFragment target;
  public View viewAction;
  public View viewComment;
  public View viewMore;
  public View viewBack;

  @UiThread
  public ReportDetailFragment_ViewBinding(ReportDetailFragment target, View source) {
    this.target = target;

    target.postList = Utils.findRequiredViewAsType(source, R.id.list_comment, "field 'postList'", StateRecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The message names both the field and the method, so an error for a missing id points to
    // both.
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onAction'");
    // Throws if the view found under btn_action is not a TextView.
    target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", TextView.class);
    viewAction = view;
    // The debouncing listener filters rapid repeat clicks, so one quick double tap opens only one
    // reason dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onAddComment'");
    target.btnComment = view;
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onMore'");
    target.ivMore = view;
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on, because onMore uses it as the popup's anchor.
        target.onMore(v);
      }
    });
    // The back icon has a click handler but no field in the fragment.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postList = null;
    target.tvTitle = null;
    target.btnAction = null;
    target.btnComment = null;
    target.ivMore = null;

    // Removing the listeners drops each view's reference to the fragment through the anonymous
    // click handlers.
    viewAction.setOnClickListener(null);
    viewAction = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
