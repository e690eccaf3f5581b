/*
 * Bridges an RPC outcome to a task: a failure string is mapped to a Status and handed to
 * completer.h, while a successful token response is turned into a zzwq credential and passed with
 * flow and completer to AuthFlow.r.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzwq;

public final class AccessTokenCallback implements ResultCallback {

    public final AuthFlow flow;
    public final TaskSource completer;

    @Override
    public final void onFailure(@Nullable String errorStr) {
        Status status = ErrorMapper.a(errorStr);
        completer.h(status);
    }

    @Override
    public final void onSuccess(Object rpcResult) {
        // The cast requires the RPC layer to deliver an ExpiringTokenResponse here; any other type
        // throws ClassCastException.
        ExpiringTokenResponse response = (ExpiringTokenResponse) rpcResult;
        // The expires-in value is boxed with Long.valueOf, and the token type is always the
        // literal Bearer.
        zzwq credential = new zzwq(response.getRefreshToken(), response.getIdToken(),
                Long.valueOf(response.getExpiresIn()), "Bearer");
        // The callback passes itself as the last argument and Boolean.TRUE as the flag between the
        // null slots.
        AuthFlow.r(flow, credential,
                null,
                null,
                Boolean.TRUE,
                null,
                completer,
                this);
    }

    public AccessTokenCallback(AuthFlow flow, TaskSource completer) {
        this.flow = flow;
        this.completer = completer;
    }
}
