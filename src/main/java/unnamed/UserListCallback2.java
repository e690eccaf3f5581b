/*
 * Handles the response to request. On success it hands the first returned user, along with request
 * and owner data, to AuthFlow.verify; on failure it reports a mapped Status to the owner's
 * listener.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzwh;
import com.google.android.gms.internal.firebase_auth_api.zzwj;
import com.google.android.gms.internal.firebase_auth_api.zzwq;

import java.util.List;

/**
 * Continues with the first user of an account info result, or fails with "No users." when there is none.
 */
public final class UserListCallback2 implements ResultCallback {

    public final CallbackOwner owner;

    public final ResultCallback delegate;

    public final zzwq request;


    public UserListCallback2(CallbackOwner owner, ResultCallback delegate,
                      zzwq request) {
        this.owner = owner;
        this.delegate = delegate;
        this.request = request;
    }

    @Override
    public final void onError(@Nullable String errorMessage) {

        // Errors from this step go to the owner's listener as a Status, whereas an empty user list
        // is reported to delegate instead.
        Status status = ErrorMapper.toStatus(errorMessage);
        owner.listener.onStatus(status);
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a zzwh; any other type fails the cast.
        List<zzwj> users = ((zzwh) result).x1();
        if (users == null || users.isEmpty()) {
            delegate.onError("No users.");
            return;
        }

        // Only the first user is used; any further entries are ignored.
        zzwj userInfo = users.get(0);
        AccountRequest responseData = new AccountRequest();
        responseData.setRequestData(request.A1());
        responseData.setOwnerData(owner.data);
        CallbackOwner callbackOwner = owner;
        AuthFlow.verify(callbackOwner.handler, callbackOwner.listener, request, userInfo, responseData, delegate);
    }
}
