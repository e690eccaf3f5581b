package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

/**
 * Where tag handlers put their spans; the spans are set once the whole text is built.
 */
public class SpanOutput {
    public final SpannableStringBuilder builder;

    public SpanOutput(SpannableStringBuilder builder) {
        this.builder = builder;
    }

    public void setSpan(Object span, int start, int end) {
        if (start < end && end <= builder.length()) {
            builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
