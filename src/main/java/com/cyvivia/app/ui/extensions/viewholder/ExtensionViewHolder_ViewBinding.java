/*
 * Connects an ExtensionViewHolder to its row layout by looking up six child views by id and
 * storing them in the holder's public fields, then clears those fields on unbind. The constructor
 * must receive the inflated row as source, because each lookup throws if its id is missing, and a
 * typed lookup also throws if the view has another class. unbind drops the holder reference before
 * clearing the fields, so a second call throws instead of running again.
 */
package com.cyvivia.app.ui.extensions.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;

public class ExtensionViewHolder_ViewBinding implements Unbinder {
  public ExtensionViewHolder target;

  @UiThread
  public ExtensionViewHolder_ViewBinding(ExtensionViewHolder target, View source) {
    this.target = target;

    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", FlatButton.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircularProgressIndicator.class);
    // imgDebug is fetched as a plain View with no class check, so any widget type with this id is
    // accepted.
    target.imgDebug = Utils.findRequiredView(source, R.id.iv_debug, "field 'imgDebug'");
    target.tagList = Utils.findRequiredViewAsType(source, R.id.tag_list, "field 'tagList'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtensionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAction = null;
    target.ivCover = null;
    target.tvName = null;
    target.progressBar = null;
    target.imgDebug = null;
    target.tagList = null;
  }
}
