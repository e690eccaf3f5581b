// Stand-in for the MaterialIntroView library (co.mobiwise.materialintro), which Maven Central does not serve.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;

/**
 * A dimmed overlay over the activity that frames one target view and shows an info text. A touch
 * dismisses it (when dismissOnTouch is set) and tells the listener.
 */
public class MaterialIntroView extends FrameLayout {
    public View targetView;
    public String infoText;
    public String usageId;
    public boolean dismissOnTouch;
    public boolean performClick;
    /**
     * fadeAnimation, dotAnimation and showIcon are stored but never read in this stub, so no fade,
     * pulsing dot or icon is shown, whereas the library draws them when they are enabled.
     */
    public boolean fadeAnimation;
    public boolean dotAnimation;
    public boolean showIcon;
    public int delayMillis;
    /**
     * focusType, focusGravity and shapeType are also stored but never read here: the frame is
     * always a plain translucent rectangle over the target's visible bounds, whereas the library
     * cuts out a circle or rectangle sized and placed by these settings.
     */
    public Focus focusType = Focus.ALL;
    public FocusGravity focusGravity = FocusGravity.CENTER;
    public ShapeType shapeType = ShapeType.CIRCLE;
    public MaterialIntroListener listener;
    public final TextView infoView;
    public final View frameView;

    public MaterialIntroView(Context context) {
        super(context);
        setBackgroundColor(0xB3000000);
        setClickable(true);
        frameView = new View(context);
        frameView.setBackgroundColor(0x55FFFFFF);
        addView(frameView, new LayoutParams(0, 0));
        infoView = new TextView(context);
        infoView.setTextColor(Color.WHITE);
        infoView.setPadding(32, 32, 32, 32);
        addView(infoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (dismissOnTouch) dismiss();
        });
    }

    /**
     * Frames the target (in window coordinates) and puts the overlay over the activity's content.
     */
    public void show(Activity activity) {
        infoView.setText(infoText);
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        postDelayed(() -> {
            if (targetView == null) return;
            Rect rect = new Rect();
            targetView.getGlobalVisibleRect(rect);
            LayoutParams lp = new LayoutParams(rect.width(), rect.height());
            lp.leftMargin = rect.left;
            lp.topMargin = rect.top;
            frameView.setLayoutParams(lp);
        }, delayMillis);
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        if (performClick && targetView != null) targetView.performClick();
        if (listener != null) listener.onUserClicked(usageId);
    }

    /**
     * Builds and shows one intro.
     */
    public static class Builder {
        public final Activity activity;
        public final MaterialIntroView view;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new MaterialIntroView(activity);
        }

        public Builder enableDotAnimation(boolean enable) {
            view.dotAnimation = enable;
            return this;
        }

        public Builder enableIcon(boolean enable) {
            view.showIcon = enable;
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            view.fadeAnimation = enable;
            return this;
        }

        public Builder dismissOnTouch(boolean dismiss) {
            view.dismissOnTouch = dismiss;
            return this;
        }

        public Builder performClick(boolean click) {
            view.performClick = click;
            return this;
        }

        public Builder setFocusGravity(FocusGravity gravity) {
            view.focusGravity = gravity;
            return this;
        }

        public Builder setFocusType(Focus focus) {
            view.focusType = focus;
            return this;
        }

        public Builder setDelayMillis(int millis) {
            view.delayMillis = millis;
            return this;
        }

        public Builder setInfoText(String text) {
            view.infoText = text;
            return this;
        }

        public Builder setShape(ShapeType shape) {
            view.shapeType = shape;
            return this;
        }

        public Builder setTarget(View target) {
            view.targetView = target;
            return this;
        }

        public Builder setUsageId(String id) {
            view.usageId = id;
            return this;
        }

        public Builder setListener(MaterialIntroListener listener) {
            view.listener = listener;
            return this;
        }

        public MaterialIntroView show() {
            view.show(activity);
            return view;
        }
    }
}
