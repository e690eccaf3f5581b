package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.text.HtmlCompat;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the HTML of forum posts into text: links stay clickable spans, each image becomes a
 * LinkSpan (type image) carrying its URL.
 */
public class HtmlParser {

    public static final Pattern IMG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);

    public Spanned parse(String html) {
        html = html == null ? "" : html;
        // Sizes written on the img tags (width/height attributes), by image URL; 1:1 when absent.
        Map<String, int[]> sizes = new HashMap<>();
        Matcher matcher = IMG.matcher(html);
        while (matcher.find()) {
            String tag = matcher.group();
            String src = attr(tag, "src");
            if (src != null) {
                sizes.put(HtmlCompat.fromHtml(src, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                        new int[]{toInt(attr(tag, "width")), toInt(attr(tag, "height"))});
            }
        }
        Spanned spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (ImageSpan image : builder.getSpans(0, builder.length(), ImageSpan.class)) {
            int start = builder.getSpanStart(image);
            int end = builder.getSpanEnd(image);
            builder.removeSpan(image);
            int[] size = sizes.containsKey(image.getSource()) ? sizes.get(image.getSource()) : new int[]{1, 1};
            builder.setSpan(new LinkSpan(image.getSource(), null, LinkSpan.TYPE_IMAGE, size[0], size[1]),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** The side, in dp, of an image without a written size: the chat input shows a sticker at it. */
    public static final int STICKER_DP = 30;

    /**
     * Turns the HTML of a chat message into text whose images HtmlView shows in it: each image an
     * ImageViewSpan of its written size in dp, or a square of STICKER_DP where no size is written
     * (a sticker of the emoji panel).
     */
    public Spanned parseInline(String html) {
        SpannableStringBuilder builder = new SpannableStringBuilder(parse(html));
        for (LinkSpan image : builder.getSpans(0, builder.length(), LinkSpan.class)) {
            int start = builder.getSpanStart(image);
            int end = builder.getSpanEnd(image);
            builder.removeSpan(image);
            boolean written = image.getWidth() > 1 || image.getHeight() > 1;
            builder.setSpan(new ImageViewSpan(image.getUrl(),
                            DisplayUtils.dpToPx(written ? image.getWidth() : STICKER_DP),
                            DisplayUtils.dpToPx(written ? image.getHeight() : STICKER_DP)),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE).matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    private static int toInt(String value) {
        try {
            return value == null ? 1 : Math.max(1, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** A plain text as a text row's content. */
    public CharSequence plain(String text) {
        return text == null ? "" : text;
    }
}
