package unnamed;

import android.app.Activity;

/**
 * Prepares the app font as an activity starts: lists the fonts again (a font downloaded since
 * shows up) and drops the cached typeface, so views take the font chosen in the settings.
 */
public class FontInitializer {
    public static void init(Activity activity) {
        FontUtils.loadFonts();
        FontUtils.refresh();
    }
}
