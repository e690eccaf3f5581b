/*
 * AuthResultCallback adapter that forwards errors unchanged. On success, it takes the users from
 * the response and saves the first one with the original request.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.firebase_auth_api.zzwh;
import com.google.android.gms.internal.firebase_auth_api.zzwj;
import com.google.android.gms.internal.firebase_auth_api.zzwq;

import java.util.List;

public final class UserListCallback implements AuthResultCallback {
    public final zzwq request;
    public final AuthResultCallback callback;
    public final UserStore store;

    public UserListCallback(UserStore userStore, AuthResultCallback resultCallback, zzwq request) {
        this.store = userStore;
        this.callback = resultCallback;
        this.request = request;
    }

    @Override
    public final void onError(@Nullable String str) {
        this.callback.onError(str);
    }

    @Override
    public final void onSuccess(Object obj) {
        // obj must be a zzwh; any other type fails here with ClassCastException.
        List<zzwj> users = ((zzwh) obj).x1();
        // A null or empty user list is reported to the wrapped callback as the error "No users",
        // and nothing is saved.
        if (users == null || users.isEmpty()) {
            this.callback.onError("No users");
            return;
        }
        // Users after the first are ignored.
        this.store.repository.save(this.request, users.get(0));
    }
}
