/*
 * Binds the source form's name, link, language and rich-detail views by id after the base
 * bindings, and clears them on unbind before the base releases its own.
 */
package com.cyvivia.app.ui.community.report.add;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FloatRichInputView;

public class AddSourceReportFragment_ViewBinding extends AddReportFragment_ViewBinding {
  public AddSourceReportFragment target;

  @UiThread
  public AddSourceReportFragment_ViewBinding(AddSourceReportFragment target, View source) {
    // Must run first so the shared title, loader and button fields are set before these lookups.
    super(target, source);

    this.target = target;

    target.etSourceName = Utils.findRequiredViewAsType(source, R.id.et_source_name, "field 'etSourceName'", EditText.class);
    target.etSourceLink = Utils.findRequiredViewAsType(source, R.id.et_source_link, "field 'etSourceLink'", EditText.class);
    target.etSourceLanguage = Utils.findRequiredViewAsType(source, R.id.et_source_language, "field 'etSourceLanguage'", EditText.class);
    // The rich detail is looked up as FloatRichInputView; a different view type under this id
    // throws.
    target.etRichDetail = Utils.findRequiredViewAsType(source, R.id.et_rich_detail, "field 'etRichDetail'", FloatRichInputView.class);
  }

  @Override
  public void unbind() {
    AddSourceReportFragment target = this.target;
    // A repeated unbind fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSourceName = null;
    target.etSourceLink = null;
    target.etSourceLanguage = null;
    target.etRichDetail = null;

    super.unbind();
  }
}
