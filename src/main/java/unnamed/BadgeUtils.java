package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.ExperimentalBadgeUtils;
import com.google.android.material.internal.ParcelableSparseArray;

@ExperimentalBadgeUtils
public class BadgeUtils {
    /**
     * Before API 18 there is no View overlay, so legacy devices must draw badges in a custom
     * parent's foreground.
     */
    public static final boolean isLegacyApi = Build.VERSION.SDK_INT < 18;

    /**
     * Add a badge on the provided anchor {@link View}. If the badge has a custom parent, the badge
     * is drawn as that parent's foreground; otherwise it is added to the anchor view's overlay.
     */
    public static void attachBadge(@NonNull BadgeDrawable badgeDrawable, @NonNull View view, @Nullable FrameLayout customBadgeParent) {
        // Bounds are set before attaching so the first draw lands in the right place.
        updateBadgeBounds(badgeDrawable, view, customBadgeParent);
        if (badgeDrawable.getCustomBadgeParent() != null) {
            // Set the badge as the foreground of the custom badge parent.
            badgeDrawable.getCustomBadgeParent().setForeground(badgeDrawable);
        } else {
            if (isLegacyApi) {
                // On legacy APIs a custom parent is mandatory, since there is no overlay to fall
                // back on.
                throw new IllegalArgumentException("Trying to reference null customBadgeParent");
            }
            view.getOverlay().add(badgeDrawable);
        }
    }

    /**
     * Keys are preserved. A null saved state throws rather than leaving a gap.
     */
    public static @NonNull SparseArray<BadgeDrawable> restoreBadges(Context context, @NonNull ParcelableSparseArray badgeSavedStates) {
        SparseArray<BadgeDrawable> badgeDrawables = new SparseArray<>(badgeSavedStates.size());
        for (int i = 0; i < badgeSavedStates.size(); i++) {
            int badgeId = badgeSavedStates.keyAt(i);
            BadgeDrawable.SavedState badgeSavedState = (BadgeDrawable.SavedState) badgeSavedStates.valueAt(i);
            if (badgeSavedState == null) {
                throw new IllegalArgumentException("BadgeDrawable's savedState cannot be null");
            }
            BadgeDrawable badgeDrawable = BadgeDrawable.createFromSavedState(context, badgeSavedState);
            badgeDrawables.put(badgeId, badgeDrawable);
        }
        return badgeDrawables;
    }

    /**
     * Inverse of restoreBadges. A null drawable is rejected.
     */
    public static @NonNull ParcelableSparseArray saveBadges(@NonNull SparseArray<BadgeDrawable> badgeDrawables) {
        ParcelableSparseArray badgeSavedStates = new ParcelableSparseArray();
        for (int i = 0; i < badgeDrawables.size(); i++) {
            int badgeId = badgeDrawables.keyAt(i);
            BadgeDrawable badgeDrawable = badgeDrawables.valueAt(i);
            if (badgeDrawable == null) {
                throw new IllegalArgumentException("badgeDrawable cannot be null");
            }
            badgeSavedStates.put(badgeId, badgeDrawable.getSavedState());
        }
        return badgeSavedStates;
    }

    /**
     * Remove a badge from the provided anchor {@link View}, if it exists.
     *
     * <p>If null is passed in as a drawable, we do nothing.
     */
    public static void detachBadge(@Nullable BadgeDrawable badgeDrawable, @NonNull View view) {
        if (badgeDrawable == null) {
            return;
        }
        // Mirrors attachBadge: legacy badges always sit in the custom parent's foreground.
        if (isLegacyApi || badgeDrawable.getCustomBadgeParent() != null) {
            // Clear the foreground of the custom badge parent.
            badgeDrawable.getCustomBadgeParent().setForeground(null);
        } else {
            view.getOverlay().remove(badgeDrawable);
        }
    }

    /**
     * Update the badge bounds as well as its custom bounds within the provided custom badge parent.
     */
    public static void updateBadgeBounds(@NonNull BadgeDrawable badgeDrawable, @NonNull View view, @Nullable FrameLayout customBadgeParent) {
        Rect rect = new Rect();
        // The drawing rect is in the view's own coordinates, including scroll offset.
        view.getDrawingRect(rect);
        badgeDrawable.setBounds(rect);
        badgeDrawable.updateBadgeCoordinates(view, customBadgeParent);
    }

    /**
     * Casts truncate toward zero. Center (10,20) with half-sizes 5.5 and 3 gives (4,17,15,23).
     */
    public static void setRectFromCenter(@NonNull Rect rect, float centerX, float centerY, float halfWidth, float halfHeight) {
        rect.set(
                (int) (centerX - halfWidth),
                (int) (centerY - halfHeight),
                (int) (centerX + halfWidth),
                (int) (centerY + halfHeight));
    }
}
