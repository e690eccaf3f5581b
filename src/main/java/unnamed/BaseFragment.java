/*
 * In onCreate the fragment takes dialog mode from a flag that only the show methods set, and
 * builds the presenter once. onCreateView inflates the layout chosen through the getLayoutId chain
 * and binds it with ButterKnife. onViewCreated attaches the presenter and then runs four setup
 * hooks in a fixed order. onDestroyView reverses this: it detaches the presenter, runs four
 * release hooks, and unbinds the views before the superclass tears down. A show call has to come
 * before onCreate for the dialog flag to take effect.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates getLayoutId(), binds its ButterKnife views and attaches the presenter from
 * createPresenter() to this view. It is a DialogFragment too, so a subclass may also be shown as a
 * dialog with show(); only then does it show as one (a fragment from a layout tag whose parent has
 * no id stays a plain fragment). The close helpers then dismiss it, otherwise they finish the
 * host activity.
 */
public abstract class BaseFragment<P extends MvpPresenter> extends AppCompatDialogFragment {
    public P presenter;
    public Unbinder unbinder;
    /**
     * Stays false for a fragment added in any way other than the show overloads.
     */
    private boolean shownAsDialog;

    protected P createPresenter() {
        return null;
    }

    /**
     * A subclass overrides any one of the three; the default 0 means no layout is inflated.
     */
    protected int getLayoutId() {
        return getLayoutRes();
    }

    protected int getLayoutRes() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Set before super.show, because adding the fragment leads to onCreate, which reads the
        // flag.
        shownAsDialog = true;
        super.show(manager, tag);
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        shownAsDialog = true;
        return super.show(transaction, tag);
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        shownAsDialog = true;
        super.showNow(manager, tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; on a re-create the flag is a fresh false, so the dialog state
        // that DialogFragment saved and restores in super.onCreate is kept.
        if (savedInstanceState == null) {
            setShowsDialog(shownAsDialog);
        }
        // A presenter already assigned is kept rather than replaced.
        if (presenter == null) {
            presenter = createPresenter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            // With no layout nothing is bound, so unbinder stays null and the null check in
            // onDestroyView skips unbinding.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // Not attached here because the fragment manager adds the returned view to the container
        // itself.
        View view = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before the hooks, so code in them can already call the presenter.
        if (presenter != null) {
            presenter.attachView(this);
        }
        // The hooks run in this order, each with the same view and saved state.
        initViews(view, savedInstanceState);
        initView(view, savedInstanceState);
        onViewReady(view, savedInstanceState);
        onBindView(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Detached before the release hooks and before the views are unbound.
            presenter.detachView();
        }
        releaseViews();
        releaseView();
        onUnbindView();
        onViewDestroyed();
        // Unbound after the hooks so they can still use the bound views; cleared so a later view
        // without a layout is not unbound again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /** Hooks run after the views are bound; subclasses override the one they use. */
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
    }

    protected void initView(View view, @Nullable Bundle savedInstanceState) {
    }

    protected void onViewReady(View view, @Nullable Bundle savedInstanceState) {
    }

    protected void onBindView(View view, @Nullable Bundle savedInstanceState) {
    }

    /** Hooks run before the views are unbound. */
    protected void releaseViews() {
    }

    protected void releaseView() {
    }

    protected void onUnbindView() {
    }

    protected void onViewDestroyed() {
    }

    public Context getHostContext() {
        // requireContext and requireActivity throw IllegalStateException when the fragment is not
        // attached.
        return requireContext();
    }

    public Activity getHostActivity() {
        return requireActivity();
    }

    public Fragment getParentView() {
        return getParentFragment();
    }

    public Bundle getArgs() {
        return getArguments();
    }

    public View getRootView() {
        return getView();
    }

    public void setResult(int resultCode, Intent data) {
        // Skipped when the fragment is not attached to an activity.
        if (getActivity() != null) {
            getActivity().setResult(resultCode, data);
        }
    }

    /** Closes this screen: dismisses it when shown as a dialog, else finishes the host activity. */
    public void finish() {
        // Reflects the mode chosen in onCreate or restored from saved state;
        // dismissAllowingStateLoss also works after the state has been saved.
        if (getShowsDialog()) {
            dismissAllowingStateLoss();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void close() {
        finish();
    }

    public void goBack() {
        finish();
    }

    public void navigateBack() {
        finish();
    }

    public void closeFragment() {
        finish();
    }

    public void finishFragment() {
        finish();
    }

    public void closeScreen() {
        finish();
    }

    public void popBack() {
        finish();
    }

    public void popBackStack() {
        finish();
    }

    public void launchForResult(Intent intent, int requestCode) {
        // Started through the fragment, so the result arrives in this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    public String getFormattedString(int resId, Object... args) {
        // Formats the string resource with args, in the manner of String.format.
        return getString(resId, args);
    }
}
