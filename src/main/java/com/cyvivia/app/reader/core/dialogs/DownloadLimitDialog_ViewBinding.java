/*
 * Binds DownloadLimitDialog's single message view to the inflated layout and clears it on unbind;
 * a second unbind throws.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog_ViewBinding;

public class DownloadLimitDialog_ViewBinding extends ReadDialog_ViewBinding {
  public DownloadLimitDialog dialog;

  @UiThread
  public DownloadLimitDialog_ViewBinding(DownloadLimitDialog dialog, View source) {
    super(dialog, source);
    this.dialog = dialog;

    // Throws if the layout lacks this id or the view is not a TextView.
    dialog.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadLimitDialog dialog = this.dialog;
    if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
    this.dialog = null;

    dialog.tvContent = null;

    // Parent cleanup runs after the message field is cleared.
    super.unbind();
  }
}
