package unnamed;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/**
 * Marks a tagged user's name in a message (in bold) and carries the user's uid.
 */
public class TagSpan extends StyleSpan {
    private final String uid;

    public TagSpan(String uid) {
        super(Typeface.BOLD);
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
