package unnamed;

import android.app.Activity;

/**
 * Goes back in the activity when the slide-back gesture completes.
 */
public class ActivityEventSubscriber implements OnSlideBackListener {
    public final Activity activity;

    public ActivityEventSubscriber(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlideBack() {
        activity.onBackPressed();
    }
}
