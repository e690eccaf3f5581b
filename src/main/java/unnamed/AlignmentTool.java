/*
 * Applies paragraph alignment from a toolbar button to the rich-text editor line under the cursor,
 * and keeps that alignment going as the user types or deletes. A click replaces any standard
 * alignment spans on the current line with one for this tool's alignment. onTextChanged reacts
 * only when the first alignment span in the changed range matches this tool's alignment. When that
 * change ends in a newline, it trims the old span and calls applyAlignment to start a new span on
 * the next line. When a deletion collapses a span, it removes the span and joins the line to the
 * one before.
 */
package unnamed;

import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvivia.app.widget.rich.styles.toolbar.AREToolbar;

/**
 * Each instance pairs one button with one fixed alignment, so a toolbar holds one instance per
 * alignment it offers.
 */
public class AlignmentTool extends ToolbarStyle {
    public ImageView button;
    public Layout.Alignment alignment;

    public AlignmentTool(ImageView button, Layout.Alignment alignment, AREToolbar toolbar) {
        super(toolbar);
        this.button = button;
        this.alignment = alignment;
        bindButton(button);
    }

    public void bindButton(ImageView button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editor = getEditText();
                int cursor = LineUtils.currentLine(editor);
                int start = LineUtils.lineStart(editor, cursor);
                int end = LineUtils.lineEnd(editor, cursor);
                Editable text = editor.getEditableText();

                // Clearing existing standard spans first keeps one alignment per line, so
                // switching from centre to right replaces the old span rather than stacking a
                // second one.
                AlignmentSpan[] spans = text.getSpans(start, end, AlignmentSpan.Standard.class);
                if (spans != null) {
                    for (AlignmentSpan span : spans) {
                        text.removeSpan(span);
                    }
                }
                AlignmentSpan span = new AlignmentSpan.Standard(getAlignment(AlignmentTool.this));
                // An empty line gives a zero-length range, so a zero-width space is inserted to
                // give the span a character to cover. Example: a line with start = end = 10
                // becomes 10..11 after the insert, which is why end is recomputed.
                if (start == end) {
                    text.insert(start, "\u200b");
                    end = LineUtils.lineEnd(editor, cursor);
                }
                // Inclusive at both ends so text typed at either edge of the line extends the
                // span.
                text.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        });
    }

    @Override
    public void setChecked(boolean checked) {

    }

    @Override
    public void onTextChanged(Editable s, int start_, int end_) {
        AlignmentSpan[] spans = s.getSpans(start_, end_, AlignmentSpan.class);
        if ((spans == null) || (spans.length == 0)) {
            return;
        }
        Layout.Alignment alignment = spans[0].getAlignment();
        // Every alignment tool receives the same callback, so only the tool whose alignment
        // matches the existing span acts on it.
        if (this.alignment != alignment) {
            return;
        }
        if (end_ > start_) {
            // A newline at the end of the inserted text means a new line was started. The last
            // span is cut back to stop before that newline, and the new line then gets its own
            // span.
            if (s.charAt(end_ - 1) == '\n') {
                int index = spans.length - 1;
                if (index > -1) {
                    AlignmentSpan span = spans[index];
                    int spanStart = s.getSpanStart(span);
                    if (end_ > spanStart) {
                        s.removeSpan(span);
                        int end = end_ - 1;
                        s.setSpan(span, spanStart, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    applyAlignment(this.alignment);
                }
            }
        } else {
            int spanStart = s.getSpanStart(spans[0]);
            int spanEnd = s.getSpanEnd(spans[0]);
            // A span whose start has met its end had all its text deleted. Example: a span
            // collapsed to 5..5 is removed and the character at index 4 is deleted, joining this
            // line to the previous one.
            if (spanStart >= spanEnd) {
                s.removeSpan(spans[0]);
                if (spanStart > 0) {
                    s.delete(spanStart - 1, spanEnd);
                }
            }
        }
    }

    @Override
    public ImageView getView() {
        return button;
    }

    /**
     * Gives the line under the cursor its own alignment span.
     */
    public final void applyAlignment(Layout.Alignment alignment) {
        EditText editor = getEditText();
        int cursor = LineUtils.currentLine(editor);
        int start = LineUtils.lineStart(editor, cursor);
        int end;

        end = LineUtils.lineEnd(editor, cursor);
        Editable text = editor.getText();
        // A zero-width space is inserted first so even an empty new line has content to span. The
        // insert shifts offsets, so start and end are read again afterwards.
        text.insert(start, "\u200B");
        start = LineUtils.lineStart(editor, cursor);
        end = LineUtils.lineEnd(editor, cursor);
        if (end < 1) {
            return;
        }
        // A trailing newline is left out so the span stops at this line and does not spill into
        // the next one.
        if (text.charAt(end - 1) == '\n') {
            end--;
        }
        text.setSpan(new AlignmentSpan.Standard(alignment), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Static accessor the click listener uses to read this tool's alignment.
     */
    public static Layout.Alignment getAlignment(AlignmentTool tool) {
        return tool.alignment;
    }
}
