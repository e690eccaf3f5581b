package unnamed;

import android.view.View;
import android.view.WindowInsets;

import com.cyvivia.app.reader.core.views.ReadActivity;

/**
 * Hands the window insets to the reader, which records the display cutout once.
 */
public class DisplayCutoutListener implements View.OnApplyWindowInsetsListener {
    public final ReadActivity activity;

    public DisplayCutoutListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        return activity.onApplyInsets(view, insets);
    }
}
