/*
 * A bottom-sheet fragment base that ties an MVP presenter to the fragment lifecycle. The presenter
 * is created in onCreate, attached to this sheet in onViewCreated and detached in onDestroyView,
 * while the ButterKnife bindings live from onCreateView to onDestroyView. In onStart the sheet's
 * behavior callback is registered, and it forwards drag and state events to the overridable
 * onSlide and onStateChanged hooks.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP bottom sheet: inflates getLayoutId(), binds its ButterKnife views, attaches the presenter
 * from createPresenter() and reports the sheet's slide and state changes to onSlide/onStateChanged.
 */
public abstract class MvpBottomSheetDialog<P extends MvpPresenter> extends BottomSheetDialogFragment {
    public P presenter;
    public Unbinder unbinder;

    /**
     * Held as a single field instance so that onStart can remove and then re-add the very same
     * object.
     */
    private final BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            MvpBottomSheetDialog.this.onStateChanged(bottomSheet, newState);
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            MvpBottomSheetDialog.this.onSlide(bottomSheet, slideOffset);
        }
    };

    protected abstract P createPresenter();

    /**
     * Subclasses override either this method or getLayoutRes. If neither is overridden, the id is
     * 0, which is not a layout resource inflate can load.
     */
    protected int getLayoutId() {
        return getLayoutRes();
    }

    protected int getLayoutRes() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // createPresenter may return null. In that case both the attach here and the detach in
        // onDestroyView are skipped.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() instanceof BottomSheetDialog) {
            BottomSheetBehavior<?> behavior = ((BottomSheetDialog) getDialog()).getBehavior();
            // onStart runs again each time the sheet returns to the foreground. Removing the
            // callback before adding it keeps it registered once, so each slide or state change is
            // reported once.
            behavior.removeBottomSheetCallback(sheetCallback);
            behavior.addBottomSheetCallback(sheetCallback);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached first, then the bindings are cleared. The unbinder is nulled
        // so that a repeated call does not unbind twice, and super runs last.
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Both hooks are empty by default. Override them to react to the drag offset or to state
     * changes such as expanded or hidden.
     */
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }

    public void onStateChanged(@NonNull View bottomSheet, int newState) {
    }
}
