package unnamed;

import android.view.View;
import android.view.WindowInsets;

import com.cyvivia.app.reader.comic.ComicActivity;

/**
 * Hands the window insets of the comic reader's decor view to ComicActivity.onWindowInsets, which
 * records the display-cutout insets.
 */
public class CutoutInsetsListener implements View.OnApplyWindowInsetsListener {
    public final ComicActivity activity;

    public CutoutInsetsListener(ComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        return activity.onWindowInsets(v, insets);
    }
}
