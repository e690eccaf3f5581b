/*
 * Runs a getAccessToken request for one refresh token through the AuthCall base. zza builds a
 * remote call that stores a result handler tied to the task and sends the prepared zzme request
 * over the client. performRequest then works on the response held by the base, filling a blank
 * value from the request before notifying the token listener and setting the result.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzme;

@VisibleForTesting
public final class GetAccessTokenCall extends AuthCall<GetTokenResponse, GetTokenRequest> {

    public final zzme tokenRequest;

    public GetAccessTokenCall(String refreshToken) {
        super(1);
        // A null refresh token throws from the constructor, before any request object is built.
        ArgumentChecks.checkNotNull(refreshToken, "refresh token cannot be null");
        tokenRequest = new zzme(refreshToken);
    }

    @Override
    public final void performRequest() {
        if (TextUtils.isEmpty(tokenResponse.B1())) {
            tokenResponse.E1(tokenRequest.zza());
        }
        tokenListener.onTokenResponse(tokenResponse, account);
        setResult(TokenResultFactory.fromToken(tokenResponse.A1()));
    }

    @Override
    public final RemoteCall<ResultClient, GetTokenResponse> zza() {
        return RemoteCall.builder().setExecutor((Callback<ResultClient, TaskSource2>) (resultClient, taskSource) -> {
            resultHandler = new CallResultHandler<>(this, taskSource);
            resultClient.getResult().getAccessToken(tokenRequest, callbacks);
        }).build();
    }

    @Override
    public final String zzb() {
        return "getAccessToken";
    }
}
