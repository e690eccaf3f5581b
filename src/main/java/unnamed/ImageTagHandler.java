package unnamed;

import android.text.SpannableStringBuilder;

/**
 * An <image> (or <img>) tag: its source is kept on the text as an ImageSpanMark so the page
 * layout can put the picture on its own page.
 */
public class ImageTagHandler extends TagHandler {
    @Override
    public void handleTag(HtmlTag tag, SpannableStringBuilder output, int begin, int end, SpanOutput spans) {
        String src = tag.getAttribute("src");
        if (src.isEmpty()) {
            return;
        }
        // The image takes one placeholder character of its own.
        output.insert(begin, "\uFFFC");
        spans.setSpan(new ImageSpanMark(src, tag.getAttribute("referer")), begin, begin + 1);
    }

    /** The source of an image in the chapter text. */
    public static class ImageSpanMark {
        public final String url;
        public final String referer;

        public ImageSpanMark(String url, String referer) {
            this.url = url;
            this.referer = referer;
        }
    }
}
