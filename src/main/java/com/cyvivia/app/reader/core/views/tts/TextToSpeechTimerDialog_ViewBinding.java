/*
 * Binds the timer dialog's input field and message text on top of the bindings
 * ReadDialog_ViewBinding makes. On unbind it clears both layers, its own fields first.
 */
package com.cyvivia.app.reader.core.views.tts;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog_ViewBinding;

public class TextToSpeechTimerDialog_ViewBinding extends ReadDialog_ViewBinding {
  public TextToSpeechTimerDialog dialog;

  @UiThread
  public TextToSpeechTimerDialog_ViewBinding(TextToSpeechTimerDialog dialog, View view) {
    // The base binding runs first, so its views are bound before this class looks up its own.
    super(dialog, view);
    this.dialog = dialog;

    dialog.edtMinus = Utils.findRequiredViewAsType(view, R.id.edt_minus, "field 'edtMinus'", EditText.class);
    dialog.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  /**
   * Nulling this.dialog before clearing the fields makes a repeated call throw at the check.
   * super.unbind runs last, so the base bindings are released after this class's own.
   */
  @Override
  public void unbind() {
    TextToSpeechTimerDialog dialog = this.dialog;
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.dialog = null;

    dialog.edtMinus = null;
    dialog.tvContent = null;

    super.unbind();
  }
}
