/*
 * Connects ShareFragment's six view fields to views of its inflated layout by id and clears them
 * on unbind. Unlike the dialog's binding, it installs no click listeners.
 */
package com.cyvivia.app.reader.core.views.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.justify.JustifyTextView;

public class ShareFragment_ViewBinding implements Unbinder {
  public ShareFragment target;

  @UiThread
  public ShareFragment_ViewBinding(ShareFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class, and
    // tv_content must be a JustifyTextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvChapName = Utils.findRequiredViewAsType(source, R.id.tv_chap_name, "field 'tvChapName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", JustifyTextView.class);
    target.background = Utils.findRequiredView(source, R.id.ll_background, "field 'background'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFragment target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvChapName = null;
    target.tvAuthor = null;
    target.ivCover = null;
    target.tvContent = null;
    target.background = null;
  }
}
