/*
 * Toolbar button that acts on the paragraph span on the cursor's line. On click it finds the
 * bounds of that line. When exactly one ParagraphSpan overlaps it, the button detaches the span
 * and may re-attach it starting at the line. The button has no icon view, no checked state and no
 * reaction to typing.
 */
package unnamed;

import android.text.Editable;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvivia.app.widget.rich.styles.toolbar.AREToolbar;

public class SpanRemoveButton extends ToolbarStyle
{
    @Override
    public ImageView getIconView()
    {
        return null;
    }

    public SpanRemoveButton(ImageView buttonView, AREToolbar toolbar)
    {
        super(toolbar);
        bindButton(buttonView);
    }

    @Override
    public void setChecked(boolean z)
    {
    }

    @Override
    public void onTextChanged(Editable editable, int start, int count)
    {
    }

    public void bindButton(ImageView buttonView)
    {
        buttonView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                EditText editText = SpanRemoveButton.this.getEditText();
                // The cursor's line index gives the start and end offsets that bound the span
                // search.
                int cursor = EditTextUtils.getCursorLine(editText);
                int start = EditTextUtils.getLineStart(editText, cursor);
                int end = EditTextUtils.getLineEnd(editText, cursor);

                Editable text = editText.getText();
                ParagraphSpan[] spans = text.getSpans(start, end, ParagraphSpan.class);
                // With no overlapping spans, or with several, the text is left untouched.
                if (spans == null || spans.length != 1)
                {
                    return;
                }
                ParagraphSpan span = spans[0];
                // The end is read before removal, because getSpanEnd returns -1 once a span is
                // detached.
                int spanEnd = text.getSpanEnd(span);
                text.removeSpan(span);
                int removedStart = span.getStart();
                // The span is re-set only when its own start is above 0; otherwise it stays
                // removed. For example, with start 5, the line at 10..20 and an old end of 30, the
                // span is re-attached over 10..30.
                if (removedStart > 0)
                {
                    text.setSpan(span, start, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        });
    }
}
