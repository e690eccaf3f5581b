/*
 * Keeps BulletSpan ranges in a rich text editor in step with an image toggle. Clicking the toggle
 * flips checked, restyles the toggle through CheckedStyles and, when an editor is set, adds or
 * removes a bullet on the cursor's line. handleTextChange patches the text around existing spans
 * as the user types or deletes. addBullet and removeBullet read the editor without a null check,
 * so setEditor must run before anything calls them, including handleTextChange when a span
 * collapses.
 */
package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvivia.app.widget.rich.RichEditText;

public class BulletListController implements CheckableView {
  public ImageView toggleView;
  public boolean checked;
  /**
   * Set after handleTextChange deletes a trailing newline itself, so the next empty-range call
   * returns once without deleting another character, and is cleared on that call.
   */
  public boolean skipNewline;

  public RichEditText editor;

  public BulletListController(ImageView toggleView) {
    this.toggleView = toggleView;
    bindToggle(toggleView);
  }

  @Override
  public void handleTextChange(Editable text, int start, int end) {
    final BulletSpan[] spans =
        text.getSpans(start, end, BulletSpan.class);
    if (spans == null || spans.length == 0) {
      return;
    }

    if (end > start) {
      // Append a zero-width space after a trailing newline
      if (text.charAt(end - 1) == '\n') {
        // insert() adds the character at position end, right after the newline.
        text.insert(end, "\u200b");
      }
    } else {
      final BulletSpan span = spans[0];
      // A span whose start equals its end has lost all its text, so the toggle is turned off and
      // the cursor line's bullet removed.
      if (text.getSpanStart(span) == text.getSpanEnd(span)) {
        // Remove span when user remove a bullet
        setChecked(false);
        CheckedStyles.applyCheckedState(this, false);
        removeBullet();
      }

      // end > 2 keeps charAt(end - 1) in bounds and leaves the first two positions alone.
      if (end > 2) {
        if (skipNewline) {
          skipNewline = false;
          return;
        }

        if (text.charAt(end - 1) == '\n') {
          skipNewline = true;
          text.delete(end - 1, end);
        }
      }
    }
  }

  @Override
  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  @Override
  public ImageView getToggleView() {
    return toggleView;
  }

  public EditText getEditor() {
    return editor;
  }

  public void setEditor(RichEditText editor) {
    this.editor = editor;
  }

  public void bindToggle(ImageView toggleView) {
    toggleView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        checked = !checked;
        CheckedStyles.applyCheckedState(BulletListController.this, checked);
        if (editor != null) {
          if (checked) {
            addBullet();
          } else {
            removeBullet();
          }
        }
      }
    });
  }

  public final void addBullet() {
    EditText editText = getEditor();
    int lineIndex = BitmapUtils.getLineIndex(editText);
    int lineStart = BitmapUtils.getLineStart(editText, lineIndex);
    int lineEnd = BitmapUtils.getLineEnd(editText, lineIndex);
    Editable text = editText.getText();
    text.insert(lineStart, "\u200b");

    // Recompute the line bounds after the insertion
    lineStart = BitmapUtils.getLineStart(editText, lineIndex);
    lineEnd = BitmapUtils.getLineEnd(editText, lineIndex);

    // Leave out the line's trailing newline
    if (text.charAt(lineEnd - 1) == '\n') {
      lineEnd--;
    }

    // Nothing to do if the line already has a bullet
    BulletSpan[] spans = text.getSpans(lineStart, lineEnd, BulletSpan.class);
    if (spans != null && spans.length > 0) {
      return;
    }

    if (lineStart > 2) {
      // Merge with the previous line if a bullet exists there.
      spans = text.getSpans(lineStart - 2, lineStart, BulletSpan.class);
      if (spans != null && spans.length > 0) {
        int start = text.getSpanStart(spans[0]);
        text.setSpan(spans[0], start, lineEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return;
      }
    }

    text.setSpan(new BulletSpan(), lineStart, lineEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    // Only a brand-new span restyles the toggle here; the merge path above returns before this.
    CheckedStyles.applyCheckedState(this, true);
  }

  /**
   * Searches from lineStart - 1 so that a span ending at the previous line's newline is found, and
   * falls back to the current line alone. The span is removed and, if it began on an earlier line,
   * set again to end at lineStart - 1. A span over [0, 10] with the cursor line starting at 6
   * becomes [0, 5], so lines above keep their bullet and the rest lose it.
   */
  public final void removeBullet() {
    EditText editText = getEditor();
    Editable text = editText.getText();
    int lineIndex = BitmapUtils.getLineIndex(editText);
    int lineStart = BitmapUtils.getLineStart(editText, lineIndex);
    int lineEnd = BitmapUtils.getLineEnd(editText, lineIndex);

    // On the first line there is no previous line to search or keep.
    if (lineStart == 0) {
      BulletSpan[] spans = text.getSpans(lineStart, lineEnd, BulletSpan.class);
      if (spans != null && spans.length > 0) {
        text.removeSpan(spans[0]);
      }
      return;
    }

    BulletSpan[] spans = text.getSpans(lineStart - 1, lineEnd, BulletSpan.class);
    if ((spans == null || spans.length == 0)) {

      spans = text.getSpans(lineStart, lineEnd, BulletSpan.class);
      if (spans != null && spans.length == 0) {
        return;
      }
    }

    final int spanStart = text.getSpanStart(spans[0]);
    text.removeSpan(spans[0]);
    if (lineStart > spanStart) {
      text.setSpan(spans[0], spanStart, lineStart - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
  }
}
