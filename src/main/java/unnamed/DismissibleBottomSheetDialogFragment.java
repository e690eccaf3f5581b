/*
 * Bottom-sheet dialog fragment whose S8 override first tries to slide the sheet to the hidden
 * state and dismisses only after the sheet reports that state. tryHideSheet takes over only when
 * the behavior's i0() and the dialog's k() both return true; otherwise the parent's S8 runs at
 * once. hideSheet records the flag, adds a callback and requests STATE_HIDDEN, and the callback
 * calls dismissInternal when that state is reached. dismissInternal then uses the parent's T8 or
 * S8 according to the flag.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class DismissibleBottomSheetDialogFragment extends m0 {

    public boolean dismissWithAnimation;

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new BottomSheetDialog(o6(), W8());
    }

    @Override
    public void S8() {
        if (!tryHideSheet(false)) {
            super.S8();
        }
    }

    public final void hideSheet(@NonNull final BottomSheetBehavior<?> sheetBehavior, boolean animate) {
        dismissWithAnimation = animate;

        // A sheet that is already hidden would never send a state change to the callback, so
        // dismissal happens here at once.
        if (sheetBehavior.f0() == BottomSheetBehavior.STATE_HIDDEN) {
            dismissInternal();
            return;
        }

        if (getDialog() instanceof BottomSheetDialog) {
            ((BottomSheetDialog) getDialog()).l();
        }

        // The callback is added before the state request so that the change to hidden is seen.
        sheetBehavior.S(new HiddenStateCallback());
        sheetBehavior.y0(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Returns true when it has taken over the dismissal. S8 calls it with false, so the plain S8
     * path is used later.
     */
    public final boolean tryHideSheet(boolean animate) {
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
            if (behavior.i0() && bottomSheetDialog.k()) {
                hideSheet(behavior, animate);
                return true;
            }
        }

        return false;
    }

    /**
     * Calls the parent versions directly so that it does not re-enter the overridden S8, which
     * would start tryHideSheet again.
     */
    public final void dismissInternal() {
        if (dismissWithAnimation) {
            super.T8();
        } else {
            super.S8();
        }
    }

    /**
     * Reacts only to STATE_HIDDEN and is never removed from the behavior after it fires.
     */
    public class HiddenStateCallback extends BottomSheetBehavior.BottomSheetCallback {

        public HiddenStateCallback() {}

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // no op
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                onSheetHidden(DismissibleBottomSheetDialogFragment.this);
            }
        }
    }

    public static void onSheetHidden(DismissibleBottomSheetDialogFragment sheet) {
        sheet.dismissInternal();
    }
}
