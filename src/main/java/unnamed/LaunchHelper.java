package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Runs at the launch screen: hands the launch intent to the listener, then reports completion.
 */
public class LaunchHelper {

    /**
     * Receives the launch result and the end of the launch step.
     */
    public interface Listener {
        void onResult(int resultCode, @Nullable Intent intent);

        void onComplete();
    }

    public static void start(Activity activity, Listener listener) {
        listener.onResult(Activity.RESULT_OK, activity.getIntent());
        listener.onComplete();
    }
}
