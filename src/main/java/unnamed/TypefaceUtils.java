package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.cyvivia.app.App;

import java.io.File;
import java.util.List;

/**
 * The typefaces of the app's text: the chosen app font (FontUtils) for titles and tabs, its bold
 * form as the alternate, and typefaces loaded from a reader font path; and the text colour of a
 * reading theme.
 */
public final class TypefaceUtils {
    private TypefaceUtils() {
    }

    public static Typeface getTypeface() {
        Typeface typeface = FontUtils.getTypeface();
        return typeface != null ? typeface : Typeface.DEFAULT;
    }

    public static Typeface getDefaultTypeface() {
        return getTypeface();
    }

    public static Typeface getFont() {
        return getTypeface();
    }

    public static Typeface getTabTypeface() {
        return getTypeface();
    }

    public static Typeface getButtonTypeface() {
        return getTypeface();
    }

    public static Typeface getAccentColor() {
        return getTypeface();
    }

    public static Typeface getAltTypeface() {
        return Typeface.create(getTypeface(), Typeface.BOLD);
    }

    /** A typeface from a font file path or an asset path; empty or unreadable gives the default. */
    public static Typeface loadTypeface(String path) {
        if (TextUtils.isEmpty(path)) {
            return Typeface.DEFAULT;
        }
        try {
            if (new File(path).exists()) {
                return Typeface.createFromFile(path);
            }
            return Typeface.createFromAsset(App.getInstance().getAssets(), path);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    /** The text colour of the reading theme of that index; -1 (own colours) uses NovelConfig's. */
    public static int textColorFor(int theme) {
        NovelConfig config = NovelConfig.getInstance();
        List<ReadTheme> themes = config.getThemes();
        String color = theme >= 0 && themes != null && theme < themes.size()
                ? themes.get(theme).getTextColor() : config.getTextColor();
        return Color.parseColor(color);
    }
}
