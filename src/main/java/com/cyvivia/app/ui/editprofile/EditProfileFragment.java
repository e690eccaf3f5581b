/*
 * Dialog fragment that lets the signed-in user change name, e-mail and password. The fields start
 * from UserSession; save checks them, hides the button behind a loading view and sends updateUser
 * on an IO thread, handling the reply on the main thread. On success the returned user is saved to
 * the session, a parent fragment that is a UserChangedCallback is told, and the dialog closes; any
 * failure restores the button and shows an error toast.
 */
package com.cyvivia.app.ui.editprofile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;

import com.cyvivia.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiClient;
import unnamed.UserChangedCallback;
import unnamed.AppLogger;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * Profile editor opened from the user tab's header: sends name, e-mail and a new password (when
 * typed) to POST /api/user/update and stores the returned profile in the session.
 */
public class EditProfileFragment extends AppCompatDialogFragment {

    /**
     * Holds the pending update request so onDestroyView can cancel it before its callbacks touch
     * views that no longer exist.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public EditText edName;
    public EditText edEmail;
    public EditText edPassword;
    public View btnSave;
    public View loadView;

    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edName = view.findViewById(R.id.ed_name);
        edEmail = view.findViewById(R.id.ed_mail);
        edPassword = view.findViewById(R.id.ed_password);
        btnSave = view.findViewById(R.id.btn_save);
        loadView = view.findViewById(R.id.load_view);
        // Prefills name and e-mail from the session; the password field stays blank, meaning "keep
        // the current one".
        edName.setText(UserSession.getInstance().getName());
        edEmail.setText(UserSession.getInstance().getEmail());
        btnSave.setOnClickListener(v -> save());
    }

    public final void save() {
        // Name and e-mail are trimmed, but the password is taken as typed, so its spaces count
        // toward the length.
        String name = edName.getText().toString().trim();
        String email = edEmail.getText().toString().trim();
        String password = edPassword.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.error(requireContext(), R.string.name_empty).show();
            return;
        }
        if (TextUtils.isEmpty(email)) {
            ToastUtils.error(requireContext(), R.string.email_empty).show();
            return;
        }
        // A blank password is allowed and skips the length rule; a typed one needs at least six
        // characters, so "abc12" (5) is rejected while "abc123" passes.
        if (!TextUtils.isEmpty(password) && password.length() < 6) {
            ToastUtils.error(requireContext(), R.string.pass_short).show();
            return;
        }
        // Hiding the button while the request runs stops a second tap from sending a second
        // update.
        btnSave.setVisibility(View.INVISIBLE);
        loadView.setVisibility(View.VISIBLE);
        // An empty password field is sent as null rather than an empty string.
        disposables.add(ApiClient.getApi()
                .updateUser(name, email, TextUtils.isEmpty(password) ? null : password, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    btnSave.setVisibility(View.VISIBLE);
                    loadView.setVisibility(View.GONE);
                    // A reply counts as success only when it is flagged successful and carries
                    // user data; a success flag with no data still shows the error toast.
                    if (response.isSuccess() && response.getData() != null) {
                        UserSession.getInstance().saveUser(response.getData());
                        ToastUtils.success(requireContext(), R.string.change_info_success).show();
                        // Only a parent fragment implementing UserChangedCallback is notified;
                        // shown from elsewhere, the session is still updated.
                        if (getParentFragment() instanceof UserChangedCallback) {
                            ((UserChangedCallback) getParentFragment()).run();
                        }
                        dismiss();
                    } else {
                        ToastUtils.error(requireContext(), R.string.error_load).show();
                    }
                }, throwable -> {
                    // Network or parsing failures land here; the loading view is undone the same
                    // way as for a rejected reply.
                    AppLogger.logError(throwable);
                    btnSave.setVisibility(View.VISIBLE);
                    loadView.setVisibility(View.GONE);
                    ToastUtils.error(requireContext(), R.string.error_load).show();
                }));
    }

    @Override
    public void onDestroyView() {
        // clear cancels the request yet keeps the container usable if the view is created again.
        disposables.clear();
        super.onDestroyView();
    }
}
