/*
 * A character span that carries a string and leaves the text paint unchanged, so it only attaches
 * data to text.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class CustomTextSpan extends CharacterStyle {

    public final String text;

    public CustomTextSpan(String text) {
        this.text = text;
    }

    @Override
    public void updateDrawState(TextPaint tp) {

    }

    public String getText() {
        return text;
    }
}
