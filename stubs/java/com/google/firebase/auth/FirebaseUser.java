// Stand-in for com.google.firebase:firebase-auth (not served here): a signed-in account of the in-memory FirebaseAuth.
package com.google.firebase.auth;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;

/**
 * An account: its uid and e-mail. Its ID token carries both, so the local app server can tell who
 * signs in ("stub." + base64url of "uid:email").
 */
public class FirebaseUser {

    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @NonNull
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        String payload = uid + ":" + (email == null ? "" : email);
        String token = "stub." + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return Tasks.forResult(new GetTokenResult(token));
    }
}
