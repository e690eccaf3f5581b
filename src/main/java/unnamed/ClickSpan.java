package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/**
 * A tappable word in a text (sign-in prompts): the theme's button colour, not underlined.
 */
public abstract class ClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ThemeUtils.getThemeColor(com.cyvivia.app.R.attr.colorButtonPrimary));
        ds.setUnderlineText(false);
    }
}
