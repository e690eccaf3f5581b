package unnamed;

import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import io.reactivex.Single;

/**
 * HTML helpers of the forum screens.
 */
public class HtmlUtils {

    public static HtmlParser createParser() {
        return new HtmlParser();
    }

    public static Spanned parse(HtmlParser parser, String html) {
        return parser.parse(html);
    }

    public static final Pattern IMG_SRC = Pattern.compile("<img([^>]*)\\ssrc=\"([^\"]*)\"([^>]*)>", Pattern.CASE_INSENSITIVE);

    /**
     * The HTML of an edited text. Images picked from the device are uploaded to the image host
     * (ImageUploader) first, and their tags point at the uploaded file, with its size.
     */
    public static Single<String> toHtml(Spanned text) {
        return Single.fromCallable(() -> {
            String html = HtmlCompat.toHtml(text, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
            Matcher matcher = IMG_SRC.matcher(html);
            StringBuffer out = new StringBuffer();
            while (matcher.find()) {
                String src = matcher.group(2);
                String tag = matcher.group();
                if (!src.startsWith("http")) {
                    UploadResult image = ImageUploader.uploadImageFromUri(Uri.parse(src)).blockingGet();
                    tag = "<img src=\"" + image.getUrl() + "\" width=\"" + image.getWidth()
                            + "\" height=\"" + image.getHeight() + "\">";
                }
                matcher.appendReplacement(out, Matcher.quoteReplacement(tag));
            }
            matcher.appendTail(out);
            return out.toString();
        });
    }

    /** The text with &lt;, &gt;, &amp; and quotes escaped, for HTML and XHTML pages. */
    public static String escape(String text) {
        return android.text.TextUtils.htmlEncode(text == null ? "" : text);
    }

    /**
     * Every occurrence of find in text replaced; the styling of the rest of the text is kept.
     */
    public static CharSequence replace(CharSequence text, String find, String replacement) {
        if (TextUtils.isEmpty(find)) {
            return text;
        }
        return replaceRegex(text, Pattern.quote(find), Matcher.quoteReplacement(replacement == null ? "" : replacement));
    }

    /**
     * Every match of the regex in text replaced (the replacement may use $1-style groups); the
     * styling of the rest of the text is kept. An invalid regex leaves the text as it is.
     */
    public static CharSequence replaceRegex(CharSequence text, String regex, String replacement) {
        if (text == null || TextUtils.isEmpty(regex)) {
            return text;
        }
        Pattern pattern;
        try {
            pattern = Pattern.compile(regex);
        } catch (PatternSyntaxException e) {
            return text;
        }
        Matcher matcher = pattern.matcher(text);
        SpannableStringBuilder out = new SpannableStringBuilder(text);
        int shift = 0;
        int prevEnd = 0;
        while (matcher.find()) {
            StringBuffer expanded = new StringBuffer();
            matcher.appendReplacement(expanded, replacement == null ? "" : replacement);
            String replaced = expanded.substring(matcher.start() - prevEnd);
            prevEnd = matcher.end();
            out.replace(matcher.start() + shift, matcher.end() + shift, replaced);
            shift += replaced.length() - (matcher.end() - matcher.start());
        }
        return out;
    }

    @SuppressWarnings("deprecation")
    @NonNull
    public static Spanned fromHtml(@NonNull String html, int flags) {
        // flags apply only on API 24 and later. Older versions ignore them and use the
        // one-argument parser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, flags);
        } else {
            return Html.fromHtml(html);
        }
    }
}
