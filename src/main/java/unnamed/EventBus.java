package unnamed;

import android.app.Activity;

import com.renrinix.slideback.SlideControlLayout;

/**
 * Sets up the slide-back gesture: register the listener, then attach an activity to put the
 * edge-swipe layout over its window.
 */
public class EventBus {
    public OnSlideBackListener listener;

    public static EventBus getInstance() {
        return new EventBus();
    }

    public EventBus register(OnSlideBackListener listener) {
        this.listener = listener;
        return this;
    }

    public SlideControlLayout attach(Activity activity) {
        int edge = (int) SlideUtils.dp2px(activity, 24);
        return new SlideControlLayout(activity, edge, new SlideConfig(true), listener)
                .attachToActivity(activity);
    }
}
