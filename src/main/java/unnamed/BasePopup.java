package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

/**
 * Popup window base: show(anchor) drops it below the anchor, and setupBackground/animateView let
 * the popup's background view grow in.
 */
public class BasePopup extends PopupWindow {

    public BasePopup(Context context) {
        super(context);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    /** Fades and scales in the view of the id inside the content. */
    public void setupBackground(int viewId) {
        View view = getContentView() == null ? null : getContentView().findViewById(viewId);
        if (view != null) {
            animateIn(view);
        }
    }

    /** Fades and scales in the view, from its top right corner. */
    public void animateIn(View view) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0f));
        set.setDuration(150);
        view.startAnimation(set);
    }

    public void applyBackground(int viewId) {
        setupBackground(viewId);
    }

    public void animateView(int viewId) {
        setupBackground(viewId);
    }
}
