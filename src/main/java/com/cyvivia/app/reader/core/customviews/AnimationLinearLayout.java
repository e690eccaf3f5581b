/*
 * A LinearLayout that runs XML-configured show and hide animations and pads itself by the system
 * window insets on chosen sides. readAttributes, run by the constructors that take attributes,
 * loads both animations with a shared duration and registers listeners that keep the animating
 * flag current; the hide listener also sets the view GONE when its animation ends. isVisible
 * starts showing and isExpanded starts hiding, and each returns whether it did anything. Insets
 * arrive through fitSystemWindows below API 20 or through onApplyWindowInsets from API 20 on; they
 * are stored in the inset fields, and applyPadding turns them into padding.
 */
package com.cyvivia.app.reader.core.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyvivia.app.R;

import unnamed.VisibilityHost;

public class AnimationLinearLayout extends LinearLayout implements VisibilityHost {

    /**
     * Set only by readAttributes, so both stay null when the view is built without attributes.
     */
    public Animation showAnimation;
    public Animation hideAnimation;

    /**
     * Latest system window insets in pixels; applyPadding uses them only for sides whose apply
     * flag is set.
     */
    public int insetTop = 0;
    public int insetBottom = 0;
    public int insetLeft = 0;
    public int insetRight = 0;
    public boolean applyTopPadding = false;
    public boolean applyLeftPadding = false;
    public boolean applyRightPadding = false;
    public boolean applyBottomPadding = false;

    /**
     * True from the start of a show or hide until its animation ends. isVisible and isExpanded set
     * it before starting, so it already holds before the animation's own start callback runs.
     */
    public boolean animating;

    /**
     * Notified by setVisibility, including the GONE set when the hide animation ends.
     */
    public OnVisibilityListener visibilityListener;

    public AnimationLinearLayout(Context context) {
        super(context);
    }

    public AnimationLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AnimationLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }


    /**
     * Starts the hide animation and returns true when the view is visible; the view stays VISIBLE
     * until the hide listener sets it GONE at the end. When the view is already not visible it
     * does nothing and returns false. clearAnimation first cancels any show animation still
     * running.
     */
    @Override
    public boolean isExpanded() {
        if (getVisibility() == VISIBLE) {
            animating = true;
            clearAnimation();
            startAnimation(hideAnimation);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reports only whether the view is currently VISIBLE, so it is true for the whole of a running
     * hide animation.
     */
    @Override
    public boolean isCollapsed() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    /**
     * Mirror of isExpanded. When the view is not VISIBLE it makes it visible before starting the
     * show animation, so the animation has something to draw, and returns true. It returns false
     * when the view is already visible.
     */
    @Override
    public boolean isVisible() {
        if (getVisibility() == VISIBLE) {
            return false;
        } else {
            animating = true;
            clearAnimation();
            setVisibility(VISIBLE);
            startAnimation(showAnimation);
            return true;
        }
    }


    public final void readAttributes(Context context, AttributeSet attrs) {
        // A clickable layout consumes taps on its area itself, so they do not fall through to
        // views behind it.
        setClickable(true);
        // Without attributes nothing else is read, so both animations stay null and all padding
        // flags stay false.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnimationLayout);
            // Attributes are read by index within the AnimationLayout styleable: 2 and 0 give the
            // show and hide animations, 1 the duration, and 4, 6, 5 and 3 the left, top, right and
            // bottom padding flags.
            int showAnimResId = ta.getResourceId(2, 0);
            int hideAnimResId = ta.getResourceId(0, 0);
            // Both animations share this duration in milliseconds, which is 300 when the attribute
            // is absent.
            int duration = ta.getInteger(1, 300);
            applyLeftPadding = ta.getBoolean(4, false);
            applyTopPadding = ta.getBoolean(6, false);
            applyRightPadding = ta.getBoolean(5, false);
            applyBottomPadding = ta.getBoolean(3, false);

            showAnimation = AnimationUtils.loadAnimation(getContext(), showAnimResId);
            showAnimation.setDuration(duration);
            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            hideAnimation = AnimationUtils.loadAnimation(getContext(), hideAnimResId);
            hideAnimation.setDuration(duration);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding finishes here by going GONE, which also reaches visibilityListener
                    // through setVisibility.
                    setVisibility(GONE);
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // The TypedArray is recycled only after every value has been read from it.
            ta.recycle();
        }
    }

    /**
     * Replaces all four paddings at once and uses 0 for sides whose flag is off; with every flag
     * off it leaves the padding untouched. Example: insets of 24 top and 48 bottom with only
     * applyTopPadding set give padding (0, 24, 0, 0).
     */
    public final void applyPadding() {
        if (applyTopPadding || applyLeftPadding || applyRightPadding || applyBottomPadding) {
            setPadding(
                    applyLeftPadding ? insetLeft : 0,
                    applyTopPadding ? insetTop : 0,
                    applyRightPadding ? insetRight : 0,
                    applyBottomPadding ? insetBottom : 0
            );
        }
    }


    @Override
    public boolean fitSystemWindows(Rect insets) {
        // Below API 20 this older callback is the only source of insets; newer releases deliver
        // them through onApplyWindowInsets instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            if (insets != null) {
                insetTop = insets.top;
                insetLeft = insets.left;
                insetRight = insets.right;
                insetBottom = insets.bottom;
                applyPadding();
            }
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // On API 28 and above with a display cutout, left and right padding first take the
        // cutout's safe insets. If any apply flag is set, applyPadding below then overwrites all
        // four sides.
        if (Build.VERSION.SDK_INT >= 28 && insets.getDisplayCutout() != null) {
            insets.getDisplayCutout().getSafeInsetBottom();
            setPadding(
                    insets.getDisplayCutout().getSafeInsetLeft(),
                    0,
                    insets.getDisplayCutout().getSafeInsetRight(),
                    0
            );
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && insets != null) {
            insetTop = insets.getSystemWindowInsetTop();
            insetLeft = insets.getSystemWindowInsetLeft();
            insetRight = insets.getSystemWindowInsetRight();
            insetBottom = insets.getSystemWindowInsetBottom();
            applyPadding();
        }
        // The insets are returned unchanged and super is not called.
        return insets;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= 28) {
            // Asks the framework to dispatch insets again, so onApplyWindowInsets runs for this
            // newly attached view.
            requestApplyInsets();
        }
    }


    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        // While a show or hide animation runs, hover events are intercepted, so they go to this
        // layout's own onHoverEvent instead of to its children.
        if (isAnimating()) {
            return true;
        } else {
            return super.onInterceptHoverEvent(event);
        }
    }

    @Override
    public void setOnVisibilityListener(OnVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // The listener hears only real changes, and it hears them before the new visibility takes
        // effect, so getVisibility() inside the callback still returns the old value.
        if (getVisibility() != visibility && visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
        super.setVisibility(visibility);
    }


}
