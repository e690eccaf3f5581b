package unnamed;

import android.text.SpannableStringBuilder;

/**
 * Handles one HTML tag for HtmlParser: called after the tag's content, from begin to end, is in
 * output.
 */
public abstract class TagHandler {
    public abstract void handleTag(HtmlTag tag, SpannableStringBuilder output, int begin, int end, SpanOutput spans);
}
