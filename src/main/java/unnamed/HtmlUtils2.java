package unnamed;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.NonNull;

public final class HtmlUtils2 {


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
