package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app font: the fonts to choose from (the default, the bundled Nunito and the files in the
 * app's font folder), the chosen one (AppConfig "font") and its typeface, kept until refresh().
 */
public final class FontUtils {
    private static final FontUtils INSTANCE = new FontUtils();
    private static final List<FontItem> fonts = new ArrayList<>();
    private static Typeface typeface;

    private FontUtils() {
    }

    public static FontUtils getInstance() {
        return INSTANCE;
    }

    /** Lists the fonts again: the built-ins first, then the .ttf/.otf files of the font folder. */
    public static synchronized void loadFonts() {
        fonts.clear();
        fonts.add(new FontItem(App.getInstance().getString(R.string.font_default), "", 0));
        fonts.add(new FontItem("Nunito", "Nunito-Regular.ttf", "Nunito-Black.ttf", 1));
        File[] files = StorageHelper.getFileInRoot("/font").listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.canRead() && (name.endsWith(".ttf") || name.endsWith(".otf"))) {
                    fonts.add(new FontItem(file.getName(), file.getAbsolutePath(), 2));
                }
            }
        }
    }

    public static synchronized List<FontItem> getFontList() {
        if (fonts.isEmpty()) {
            loadFonts();
        }
        return new ArrayList<>(fonts);
    }

    /** The chosen font; a chosen file that is gone counts as the default. */
    public static FontItem getCurrentFont() {
        String path = AppConfig.getInstance().getFont();
        for (FontItem font : getFontList()) {
            if (font.getPath().equals(path)) {
                return font;
            }
        }
        return getFontList().get(0);
    }

    /** Forgets the typeface, so the next use loads the chosen font again. */
    public static synchronized void refresh() {
        typeface = null;
    }

    public static synchronized Typeface getTypeface() {
        if (typeface == null) {
            typeface = createTypeface(getCurrentFont().getPath());
        }
        return typeface;
    }

    public static Typeface getTypeface(String path) {
        return createTypeface(path);
    }

    public static Typeface getDefaultTypeface() {
        return getTypeface();
    }

    public static Typeface getFont() {
        return getTypeface();
    }

    /** A typeface of a font file or asset path; empty or unreadable gives the system default. */
    public static Typeface createTypeface(String path) {
        if (TextUtils.isEmpty(path)) {
            return Typeface.DEFAULT;
        }
        try {
            if (new File(path).isAbsolute()) {
                return Typeface.createFromFile(path);
            }
            return Typeface.createFromAsset(App.getInstance().getAssets(), path);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }
}
