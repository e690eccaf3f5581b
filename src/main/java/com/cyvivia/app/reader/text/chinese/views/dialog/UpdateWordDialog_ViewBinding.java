/*
 * Extends the ReadDialog binding for UpdateWordDialog. The constructor delegates to the superclass
 * with the dialog and source view, then requires a TextView under tv_chinese, which fails if that
 * id is missing or of another class. Unbind always throws IllegalStateException without calling
 * the superclass.
 */
package com.cyvivia.app.reader.text.chinese.views.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog_ViewBinding;

public class UpdateWordDialog_ViewBinding extends ReadDialog_ViewBinding {
  @UiThread
  public UpdateWordDialog_ViewBinding(UpdateWordDialog dialog, View source) {
    super(dialog, source);

    TextView tvChinese =
        Utils.findRequiredViewAsType(source, R.id.tv_chinese, "field 'tvChinese'", TextView.class);
    // Binding is never completed; construction always fails here.
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
