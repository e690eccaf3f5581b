package unnamed;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * A <chapter> tag holds a chapter heading inside the text: shown bold and a little larger.
 */
public class ChapterTagHandler extends TagHandler {
    @Override
    public void handleTag(HtmlTag tag, SpannableStringBuilder output, int begin, int end, SpanOutput spans) {
        spans.setSpan(new StyleSpan(Typeface.BOLD), begin, end);
        spans.setSpan(new RelativeSizeSpan(1.2f), begin, end);
    }
}
