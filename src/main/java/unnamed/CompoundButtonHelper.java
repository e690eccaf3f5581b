/*
 * Keeps the button drawable of a CompoundButton tinted. loadFromAttributes reads the drawable and
 * tint settings from XML. The setters store a tint list or mode, flag it as set and call
 * applyButtonTint, which wraps and mutates the current drawable, tints it and puts it back on the
 * view. onSetButtonDrawable reapplies the tint after the drawable changes, and
 * addButtonDrawableWidth pads a measured width on old platform levels.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class CompoundButtonHelper {
    @NonNull
    public final CompoundButton mView;

    /**
     * Tint values are kept apart from the mHas flags so that a null tint set on purpose is still
     * applied, clearing the tint, while a tint never set leaves the drawable untouched.
     */
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    public boolean mHasButtonTint = false;
    public boolean mHasButtonTintMode = false;
    public boolean mSkipNextApply;

    public CompoundButtonHelper(@NonNull CompoundButton view) {
        mView = view;
    }

    public void loadFromAttributes(@Nullable AttributeSet attrs, int defStyleAttr) {
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(mView.getContext(), attrs,
                Styleable.CompoundButton, defStyleAttr, 0);
        ViewCompat.saveAttributeDataForStyleable(mView, mView.getContext(), Styleable.CompoundButton,
                attrs, typedArray.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            boolean buttonDrawableLoaded = false;
            // buttonCompat wins over android:button, and buttonDrawableLoaded records whether it
            // took effect so that the platform attribute is read only as a fallback.
            if (typedArray.hasValue(Styleable.CompoundButton_buttonCompat)) {
                int resourceId = typedArray.getResourceId(Styleable.CompoundButton_buttonCompat, 0);
                if (resourceId != 0) {
                    // A missing resource is caught here so that the android:button fallback below
                    // still runs.
                    try {
                        mView.setButtonDrawable(AppCompatResources.getDrawable(
                                mView.getContext(), resourceId));
                        buttonDrawableLoaded = true;
                    } catch (Resources.NotFoundException ignored) {
                        // Fall back to android:button below.
                    }
                }
            }
            if (!buttonDrawableLoaded
                    && typedArray.hasValue(Styleable.CompoundButton_android_button)) {
                final int resourceId = typedArray.getResourceId(
                        Styleable.CompoundButton_android_button, 0);
                if (resourceId != 0) {
                    mView.setButtonDrawable(AppCompatResources.getDrawable(
                            mView.getContext(), resourceId));
                }
            }
            if (typedArray.hasValue(Styleable.CompoundButton_buttonTint)) {
                CompoundButtonCompat.setButtonTintList(mView,
                        typedArray.getColorStateList(Styleable.CompoundButton_buttonTint));
            }
            // The -1 default only matters if the attribute has no integer value; null is the
            // fallback mode handed to parseTintMode.
            if (typedArray.hasValue(Styleable.CompoundButton_buttonTintMode)) {
                CompoundButtonCompat.setButtonTintMode(mView,
                        DrawableUtils.parseTintMode(typedArray.getInt(Styleable.CompoundButton_buttonTintMode, -1),
                                null));
            }
        } finally {
            // Recycling sits in finally so the typed array is released even if loading a drawable
            // throws.
            typedArray.recycle();
        }
    }

    public void setButtonTintList(ColorStateList tint) {
        buttonTintList = tint;
        mHasButtonTint = true;

        applyButtonTint();
    }

    public ColorStateList getButtonTintList() {
        return buttonTintList;
    }

    public void setButtonTintMode(@Nullable PorterDuff.Mode tintMode) {
        buttonTintMode = tintMode;
        mHasButtonTintMode = true;

        applyButtonTint();
    }

    public PorterDuff.Mode getButtonTintMode() {
        return buttonTintMode;
    }

    public void onSetButtonDrawable() {
        // The flag alternates: one call applies the tint and sets it, and the next call clears it
        // and returns. If the setButtonDrawable inside applyButtonTint leads back here, that
        // second entry stops the loop.
        if (mSkipNextApply) {
            mSkipNextApply = false;
            return;
        }

        mSkipNextApply = true;
        applyButtonTint();
    }

    public void applyButtonTint() {
        Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(mView);
        if (buttonDrawable != null) {
            if (mHasButtonTint || mHasButtonTintMode) {
                // Wrapping lets tint work on any drawable, and mutate gives this view its own
                // drawable state so the tint does not spread to other drawables loaded from the
                // same resource.
                buttonDrawable = DrawableCompat.wrap(buttonDrawable).mutate();

                if (mHasButtonTint) {
                    DrawableCompat.setTintList(buttonDrawable, buttonTintList);
                }
                if (mHasButtonTintMode) {
                    DrawableCompat.setTintMode(buttonDrawable, buttonTintMode);
                }

                // Copying the view's drawable state makes a stateful tint show the right color at
                // once.
                if (buttonDrawable.isStateful()) {
                    buttonDrawable.setState(mView.getDrawableState());
                }

                // wrap may return a different object, so the tinted drawable is set back on the
                // view.
                mView.setButtonDrawable(buttonDrawable);
            }
        }
    }

    public int addButtonDrawableWidth(int width) {
        // The drawable width is added only below API 17; width 100 with a 32px-wide drawable gives
        // 132 there and stays 100 on newer levels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(mView);
            if (buttonDrawable != null) {
                width += buttonDrawable.getIntrinsicWidth();
            }
        }
        return width;
    }
}
