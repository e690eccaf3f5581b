/*
 * A ReadDialog subclass whose only constructor passes null and 0 upward.
 */
package com.cyvivia.app.reader.text.chinese.views.dialog;

import com.cyvivia.app.reader.core.views.base.ReadDialog;

public class UpdateWordDialog extends ReadDialog {
  protected UpdateWordDialog() {
    super(null, 0);
  }
}
