/*
 * Constraint layout that shows and hides itself with animations read from XML attributes, tracks
 * whether an animation is running, and pads chosen sides by the system bar insets. init loads both
 * animations, a shared duration and four inset flags. show and hide start the animations, and
 * their listeners flip the animating flag; the hide listener also sets GONE when the animation
 * ends. onApplyWindowInsets stores the insets and applyInsetPadding turns them into padding. Hover
 * events are intercepted while animating, and real visibility changes are reported to an optional
 * listener.
 */
package com.cyvivia.app.reader.core.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowInsetsCompat;

import com.cyvivia.app.R;

import unnamed.ThemeUtils;
import androidx.core.graphics.Insets;

public class AnimationConstraintLayout extends ConstraintLayout implements VisibilityAnimatable {

    /**
     * Both stay null unless init runs with non-null attrs; the one-argument constructor never
     * calls init.
     */
    public Animation showAnimation, hideAnimation;
    /**
     * Set true by show, hide and each animation start, and false when an animation ends.
     */
    public boolean animating;
    public VisibilityListener visibilityListener;
    /**
     * Latest system bar insets in pixels, written by onApplyWindowInsets and turned into padding
     * by applyInsetPadding.
     */
    public int insetTop = 0;
    public int insetBottom = 0;
    public int insetLeft = 0;
    public int insetRight = 0;
    public boolean applyTopInset = false;
    public boolean applyLeftInset = false;
    public boolean applyRightInset = false;
    public boolean applyBottomInset = false;
    public boolean eInkMode = false;

    public AnimationConstraintLayout(Context context) {
        super(context);
    }

    public AnimationConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AnimationConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Static helper that the anonymous animation listeners use to set the flag on the enclosing
     * layout.
     */
    public static void setAnimating(AnimationConstraintLayout layout, boolean animating) {
        layout.animating = animating;
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Read from the theme before the attrs check, so it is set even when no attributes are
        // given.
        eInkMode = ThemeUtils.getBoolean(context, R.attr.eInkMode);
        // A clickable layout consumes taps on itself, so they do not fall through to views
        // underneath.
        setClickable(true);
        if (attrs == null)
            return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimationLayout);
        // Both resource ids default to 0 and the duration defaults to 300 ms when the attribute is
        // absent.
        int showAnimId = a.getResourceId(2, 0);
        int hideAnimId = a.getResourceId(0, 0);
        int duration = a.getInteger(1, 300);

        applyLeftInset = a.getBoolean(4, false);
        applyTopInset = a.getBoolean(6, false);
        applyRightInset = a.getBoolean(5, false);
        applyBottomInset = a.getBoolean(3, false);

        showAnimation = AnimationUtils.loadAnimation(getContext(), showAnimId);
        showAnimation.setDuration(duration);
        // E-ink screens show the change at once instead of animating it
        if (eInkMode)
            showAnimation.setDuration(0);
        else
            showAnimation.setDuration(duration);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setAnimating(AnimationConstraintLayout.this, true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setAnimating(AnimationConstraintLayout.this, false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        hideAnimation = AnimationUtils.loadAnimation(getContext(), hideAnimId);
        if (eInkMode)
            hideAnimation.setDuration(0);
        else
            hideAnimation.setDuration(duration);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setAnimating(AnimationConstraintLayout.this, true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is applied only after the hide animation finishes, so the view stays drawn
                // while the animation plays.
                setVisibility(GONE);
                setAnimating(AnimationConstraintLayout.this, false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        a.recycle();
    }

    @Override
    public boolean hide() {
        if (getVisibility() != View.VISIBLE) {
            return false;
        }
        // The flag is raised before the animation starts, so hover interception begins at once;
        // clearAnimation first cancels a running show animation.
        animating = true;
        clearAnimation();
        startAnimation(hideAnimation);
        return true;
    }

    public final void applyInsetPadding() {
        // When no side is flagged, padding set elsewhere is left untouched. Example: with only
        // applyTopInset set and insetTop 63, padding becomes (0, 63, 0, 0).
        if (!applyTopInset && !applyLeftInset
                && !applyRightInset && !applyBottomInset)
            return;
        int paddingLeft = applyLeftInset ? insetLeft : 0;
        int paddingTop = applyTopInset ? insetTop: 0;
        int paddingRight = applyRightInset ? insetRight : 0;
        int paddingBottom = applyBottomInset ? insetBottom : 0;
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public boolean show() {
        if (getVisibility() == View.VISIBLE) {
            return false;
        }
        animating = true;
        clearAnimation();
        // Visibility is set before the animation starts, so the show animation plays on a view
        // that is drawn.
        setVisibility(VISIBLE);
        startAnimation(showAnimation);
        return true;
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(@Nullable WindowInsets insets) {
        if (insets != null) {
            // bar holds the insets of the system bars now shown, and nav the insets they would
            // take even when hidden. Example: with the status bar hidden, bar.top 0 and nav.top 63
            // give insetTop 63, so the padding does not jump when the bars hide.
            WindowInsetsCompat compat = WindowInsetsCompat.toWindowInsetsCompat(insets);
            Insets bar = compat.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets nav = compat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars());
            // Take the larger of both inset sets on every side
            insetTop = Math.max(nav.top, bar.top);
            insetLeft = Math.max(nav.left, bar.left);
            insetRight = Math.max(nav.right, bar.right);
            insetBottom = Math.max(nav.bottom, bar.bottom);

            applyInsetPadding();
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Below API 28 no insets pass is requested on attach.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        requestApplyInsets();
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        if (isAnimating()) {
            return true;
        }
        return super.onInterceptHoverEvent(event);
    }

    @Override
    public void setOnVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // The listener hears only real changes, and hears them before super applies the new value.
        if (getVisibility() != visibility) {
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(visibility);
            }
        }
        super.setVisibility(visibility);
    }
}
