/*
 * Turns an HTML tag into a link by setting a URLSpan, built from the tag's href attribute, over
 * the begin to end range.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;

public class LinkTagHandler extends TagHandler {
    @Override
    public void handleTag(HtmlTag tag, SpannableStringBuilder output, int begin, int end, SpanOutput spans) {
        String href = tag.getAttribute("href");
        URLSpan urlSpan = new URLSpan(href);
        spans.setSpan(urlSpan, begin, end);
    }
}
