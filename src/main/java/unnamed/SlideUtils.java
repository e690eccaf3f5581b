/*
 * Converts dp to pixels by the display density (24 dp at density 2.0 is 48 px) and finds the
 * Activity behind a context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Helpers of the slide-back layout.
 */
public class SlideUtils {
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Unwraps base contexts until an Activity is found. It returns null once the chain reaches a
     * context that is not a ContextWrapper, as happens when starting from an application context.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
