/*
 * A dialog that asks for a text-to-speech timer value in a single text field, styled with the
 * reader's text and background colours and opened with the keyboard showing; the caller reads the
 * typed text back through getMinusText.
 */
package com.cyvivia.app.reader.core.views.tts;

import android.content.Context;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog;

import unnamed.ColorBlender;
import unnamed.ReaderColorUtils;
import unnamed.DisplayUtils;

public class TextToSpeechTimerDialog extends ReadDialog {
  @BindView(R.id.edt_minus)
  public EditText edtMinus;
  @BindView(R.id.tv_content)
  public TextView tvContent;

  /**
   * edtMinus and tvContent are used right after super returns, so the superclass constructor must
   * inflate the layout and bind them first. The inherited textColor and backgroundColor must also
   * be set by then.
   */
  public TextToSpeechTimerDialog(@NonNull Context context) {
    super(context, R.layout.layout_read_tts_timer);
    edtMinus.setTextColor(textColor);
    tvContent.setTextColor(textColor);
    edtMinus.setHintTextColor(textColor);
    // The rounded field background is built from the dialog background colour plus a 0.1 shade of
    // it, with sizes of 1dp and 5dp.
    ViewCompat.setBackground(edtMinus, ColorBlender.createRoundedBackground(backgroundColor,
        ReaderColorUtils.shade(backgroundColor, 0.1), DisplayUtils.dpToPx(1f), DisplayUtils.dpToPx(5f)));
    // Focus combined with SOFT_INPUT_STATE_VISIBLE makes the keyboard appear as soon as the dialog
    // opens.
    edtMinus.requestFocus();
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    setTitle(R.string.tts_timer_count);
  }

  /**
   * Returns the raw text unparsed; it may be empty or non-numeric, so the caller must validate it.
   */
  public String getMinusText() {
    return edtMinus.getText().toString();
  }
}
