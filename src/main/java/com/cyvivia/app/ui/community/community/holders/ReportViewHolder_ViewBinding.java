/*
 * Attaches ReportViewHolder's eight view fields to views found by id in its row through
 * ButterKnife, and detaches them on unbind. All lookups happen once in the constructor. unbind can
 * run only once and nulls every field it set.
 */
package com.cyvivia.app.ui.community.community.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ReportViewHolder_ViewBinding implements Unbinder {
  public ReportViewHolder target;

  @UiThread
  public ReportViewHolder_ViewBinding(ReportViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is of another
    // type.
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // llCommentCount is typed as View, so only its presence is required.
    target.llCommentCount = Utils.findRequiredView(source, R.id.ll_comment_count, "field 'llCommentCount'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes a repeat call throw IllegalStateException rather than clear
    // an already released holder.
    ReportViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvCommentCount = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.llCommentCount = null;
  }
}
